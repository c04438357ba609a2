/*
 * Pages through profile media in a ViewPager, building one page per item: a progress image with
 * zoom turned off whose taps go to a replaceable listener. Every page except the first gets a
 * darkening overlay and a payment banner when the payment variant has actions; otherwise the
 * overlay is cleared and the banner hidden. The variant comes from setPaymentVariant, or from the
 * payment manager's big-photo zone when none is set. getItemPosition returns POSITION_NONE, so
 * each notifyDataSetChanged, including those from the payment and sync events, rebuilds every
 * page.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.PaymentStateChangedEvent;
import com.galbeto.sdk.events.SyncEvent;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.banner.BigPhotoBanner;
import com.galbeto.sdk.ui.widget.touchgallery.MediaPagerAdapter;
import com.galbeto.sdk.ui.widget.touchgallery.ZoomableImageView;
import com.galbeto.sdk.util.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Gender;

public class LikeOrNotPhotoPagerAdapter extends MediaPagerAdapter {
    protected Gender gender;
    protected String bannerSource;
    /**
     * Read at click time by DelegatingClickListener and may be null, in which case taps are
     * ignored.
     */
    View.OnClickListener clickListener;
    /**
     * Chooses between loading the item's primary media and loading the item itself.
     */
    private boolean showPrimary;

    private PaymentVariantData paymentVariant;

    public LikeOrNotPhotoPagerAdapter(Context context, boolean showPrimary) {
        // Starts with an empty list, so pages exist only after setMedia supplies items.
        super(context, new ArrayList<Media>());
        this.showPrimary = showPrimary;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(application);
        // Inflated without a root and then added to the container by hand, as the pager expects
        // instantiateItem to do.
        View rootView = inflater.inflate(
                LayoutIds.like_or_not_viewpager_photo, null, false);

        container.addView(rootView);

        ProgressImageSwitcher image = (ProgressImageSwitcher) rootView
                .findViewById(ViewIds.item_grid_user_photo);
        // The empty image and loading text are set before the load begins, so they show while the
        // media is still loading.
        showLoading(image);
        bindMedia(image, mediaItems.get(position), position);

        image.setProgressTextColor(application.getResources().getColor(ColorResources.Widget_LikeOrNot_Progress_Text));

        // click listener goes on the zoomable image view instead of the whole view
        ZoomableImageView city = (ZoomableImageView) image
                .findViewById(ViewIds.image_for_switch);
        city.disableZoom();

        // A fresh delegating listener per page forwards to the adapter's current listener rather
        // than a copy.
        city.setOnClickListener(new DelegatingClickListener(this));

        image.setTag(String.valueOf(position));

        BigPhotoBanner banner = (BigPhotoBanner) rootView.findViewById(ViewIds.big_photo_banner);
        // The first page never shows the banner or the overlay, whatever the variant holds.
        if (hasBannerActions() && position > 0) {
            ImageViewUtils.applyOverlayEffect(city);

            banner.setPaymentVariant(getBannerData(), bannerSource);
        } else {
            ImageViewUtils.clearOverlayEffect(city);
            banner.hide();
        }

        return rootView;
    }

    private boolean hasBannerActions() {
        PaymentVariantData bannerData = getBannerData();

        return bannerData != null && bannerData.hasActions();
    }

    private PaymentVariantData getBannerData() {
        // An explicitly set variant wins; a null one falls back to the manager on every call, so
        // the result can change between pages.
        return paymentVariant == null ? application.getPaymentManager().getVariant(PaymentZone.LON_BIG_PHOTO_MORE) : paymentVariant;
    }

    protected void bindMedia(ProgressImageSwitcher image, Media mediaItem, int position) {
        if (showPrimary) {
            image.loadPrimaryMedia(mediaItem);
        } else {
            image.loadMedia(mediaItem);
        }
    }

    protected void onEvent(PaymentStateChangedEvent event) {
        // Dropping the stored variant makes the rebuilt pages read the latest one from the payment
        // manager.
        paymentVariant = null;
        notifyDataSetChanged();
    }

    protected void onEvent(SyncEvent event) {
        notifyDataSetChanged();
    }

    protected void showLoading(ProgressImageSwitcher image) {
        image.setEmptyImage(getEmptyImageRes());
        image.setLoadingText(StringResources.loading);
    }

    protected int getEmptyImageRes() {
        // A null gender falls back to the male placeholder.
        return (gender != null) && (gender == Gender.FEMALE) ?
                DrawableResources.LikeOrNot_Empty_Female :
                DrawableResources.LikeOrNot_Empty_Male;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces the pager to drop and recreate every page on each data change instead of keeping
        // cached ones.
        return POSITION_NONE;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setBannerSource(String bannerSource) {
        this.bannerSource = bannerSource;
    }

    @Override
    public void setMedia(List<Media> items) {
        // Replaces the list without notifying, so the caller must refresh the pager to see the new
        // media.
        mediaItems = items;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPaymentVariant(PaymentVariantData paymentVariant) {
        this.paymentVariant = paymentVariant;
    }
}
