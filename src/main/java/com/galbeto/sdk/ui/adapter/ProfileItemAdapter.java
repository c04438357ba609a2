/*
 * ViewPager adapter that shows a profile's media as pages, each built from the photo page layout.
 * Each page gets the display and overlay modes, its media through bindSwitcher, a reset zoomable
 * image and the shared click listener. Another user's page is locked behind a price banner when
 * the payment variant has actions. Pages are widened by pageMargin, derived once in the
 * constructor. notifyDataSetChanged reloads the profile and its media, and getItemPosition makes
 * the pager rebuild every page afterwards.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.widget.banner.BigPhotoBanner;
import com.galbeto.sdk.ui.widget.touchgallery.MediaPagerAdapter;
import com.galbeto.sdk.ui.widget.touchgallery.ZoomProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.touchgallery.ZoomableImageView;
import com.galbeto.sdk.util.ImageLocker;

import java.util.List;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.Video;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class ProfileItemAdapter extends MediaPagerAdapter {
    private final int preloadLimit = 15;
    protected Context context;
    protected int displayMode;
    protected int overlayMode;
    protected Profile profile;
    protected float pageMargin;
    /**
     * True when the profile belongs to the current user; set once in the constructor and used to
     * skip locking and to show the pending-delete label.
     */
    private boolean ownProfile;
    /**
     * Variant set from outside; while it is null, the big photo zone's variant is fetched on each
     * use.
     */
    private PaymentVariantData paymentVariant;
    private View.OnClickListener clickListener;

    public ProfileItemAdapter(Context context, Profile profile) {
        super(context, profile.getMedia());
        this.context = context;
        this.profile = profile;
        this.ownProfile = this.application.getUserManager().isCurrentUser(profile);
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // extra page width, as a fraction of the screen, taken up by the divider between pages
        this.pageMargin = context.getResources().getDimensionPixelSize(DimenIds.ViewPager_Divider_Width) / screenWidth;
        // Example: an 8px divider on a 1024px screen gives pageMargin 8 / 1024 = 0.0078125 and
        // fullPageWidth 1032, which exceeds the screen, so pageMargin becomes 8 / 1024 + 0.0078125
        // = 0.015625.
        int fullPageWidth = (int) ((this.pageMargin + 1.0f) * screenWidth);
        if (fullPageWidth > screenWidth) {
            this.pageMargin = (int) (fullPageWidth - screenWidth) / screenWidth + this.pageMargin;
        }
    }

    @Override
    public int getCount() {
        return this.mediaItems.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Adds pageMargin to the base width, so a base width of 1.0 becomes 1.015625 in the
        // example above.
        return super.getPageWidth(position) + this.pageMargin;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // Inflated without a parent and added by hand; the returned view is both the page and its
        // key for isViewFromObject and destroyItem.
        View v = LayoutInflater.from(this.context).inflate(LayoutIds.section_viewpager_photo, null, false);
        collection.addView(v);
        ZoomProgressImageSwitcher photoSwitcher = (ZoomProgressImageSwitcher) v.findViewById(ViewIds.item_grid_user_photo);
        Media media = this.mediaItems.get(position);
        photoSwitcher.setTag(media);
        photoSwitcher.setDisplayMode(displayMode);
        // An overlay mode of 0 leaves the switcher's own overlay untouched.
        if (overlayMode != 0) {
            photoSwitcher.setOverlayMode(overlayMode);
        }
        bindSwitcher(photoSwitcher, media, position);
        ZoomableImageView imageView = (ZoomableImageView) photoSwitcher.findViewById(ViewIds.image_for_switch);
        imageView.resetZoom();
        imageView.setOnClickListener(clickListener);
        BigPhotoBanner priceBanner = (BigPhotoBanner) v.findViewById(ViewIds.big_photo_banner);
        // Locking needs both a variant with actions and someone else's profile; in any other case
        // the image is unlocked and the banner hidden.
        if (hasPaymentActions() && !ownProfile) {
            ImageLocker.lock(imageView);
            priceBanner.setPaymentVariant(getPaymentVariant(), this.profile.getId());
        } else {
            ImageLocker.unlock(imageView);
            priceBanner.hide();
        }
        View deletingText = v.findViewById(ViewIds.deleting_text);
        // The label shows only on the user's own female profile for photos pending delete.
        if (this.ownProfile && this.profile.getGender() == Gender.FEMALE && media instanceof Photo && ((Photo) media).isPendingDelete()) {
            deletingText.setVisibility(View.VISIBLE);
        } else {
            deletingText.setVisibility(View.GONE);
        }
        View playView = v.findViewById(ViewIds.video_icon);
        // The play icon is optional in the layout and gets the click listener only while the video
        // feature flag is on.
        if (playView != null && this.application.getResources().getBoolean(BoolResources.video_send_feature_is_enabled)) {
            playView.setOnClickListener(clickListener);
        }
        return v;
    }

    private boolean hasPaymentActions() {
        PaymentVariantData paymentVariantData = getPaymentVariant();
        return paymentVariantData != null && paymentVariantData.hasActions();
    }

    private PaymentVariantData getPaymentVariant() {
        if (this.paymentVariant == null) {
            return this.application.getPaymentManager().getVariant(PaymentZone.VIEW_BIG_PHOTO);
        }
        return this.paymentVariant;
    }

    /**
     * Hook for subclasses to bind media differently; the default only hands it to the switcher.
     */
    protected void bindSwitcher(ZoomProgressImageSwitcher switcher, Media media, int position) {
        switcher.setMedia(media);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    /**
     * notifyDataSetChanged then resets the media from the refreshed profile.
     */
    public void removePhoto(Photo photo) {
        this.mediaItems.remove(photo);
        notifyDataSetChanged();
    }

    public void removeVideo(Video video) {
        this.mediaItems.remove(video);
        notifyDataSetChanged();
    }

    public List<Media> getMedia() {
        return this.mediaItems;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so after a data change the pager drops and re-creates
        // every page instead of keeping them.
        return -2;
    }

    @Override
    public void notifyDataSetChanged() {
        // If the user manager has no profile for this id, the old one is kept, so the media is
        // never read from a null profile.
        Profile fresh = this.application.getUserManager().getProfile(this.profile.getId());
        if (fresh != null) {
            this.profile = fresh;
        }
        setMedia(this.profile.getMedia());
        super.notifyDataSetChanged();
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setOverlayMode(int overlayMode) {
        this.overlayMode = overlayMode;
    }

    public void setPaymentVariant(PaymentVariantData variant) {
        this.paymentVariant = variant;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
