/*
 * Extends a profile list adapter so a RecyclerView of profiles also shows remarketing image
 * banners at regular slots and, when the search manager has one, a payment banner as the last row.
 * Adapter positions and profile indices therefore differ. getItemCount adds the banner rows,
 * getItemViewType picks each row's kind (0 photo profile, 1 payment banner, 2 remarketing banner,
 * 3 video profile), and getProfilePosition maps an adapter position back to a profile index for
 * binding. Banner slots come from groupSize through recalculateBannerPositions. The adapter is
 * also the BannerCallback, so an arriving banner redraws the whole list.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.remarketing.BannerCallback;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.galbeto.sdk.remarketing.RemarketingPlacement;
import com.galbeto.sdk.ui.adapter.rv.ProfileAdapterBase;
import com.galbeto.sdk.ui.adapter.rv.ProfilePositionProvider;
import com.galbeto.sdk.ui.widget.banner.SearchPaymentBanner;
import com.galbeto.sdk.ui.widget.banner.SearchViewMode;

import java.util.List;

import tn.network.core.models.data.RemarketingBanner;
import tn.network.core.models.data.profile.Profile;

public class BannerInsertingAdapter extends ProfileAdapterBase implements BannerCallback, ProfilePositionProvider {

    /**
     * Obtained from the application in the constructor; shared by the count, view type, binding
     * and position mapping, which all ask it whether the placement has banners.
     */
    protected RemarketingManager remarketingManager;
    /**
     * Adapter position of the first remarketing banner, always twice groupSize.
     */
    protected int firstBannerPosition;
    /**
     * Spacing in adapter positions between later banners; zero turns all remarketing banners off.
     */
    protected int bannerInterval;
    /**
     * Starts at 0, so no remarketing banners appear until setGroupSize gives a positive value.
     */
    private int groupSize;
    private RemarketingPlacement placement = RemarketingPlacement.SEARCH;
    private boolean videosEnabled = false;

    public BannerInsertingAdapter(Context context, List<Profile> items) {
        super(context, items);
        // groupSize is still 0 here, so the recalculation below leaves banners disabled.
        this.remarketingManager = application.getRemarketingManager();

        recalculateBannerPositions();
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;

        // Positions must be recomputed here, because every other method reads the derived fields
        // rather than groupSize.
        recalculateBannerPositions();
    }

    /**
     * Puts two groups of profiles before the first banner, then one banner after every two more
     * groups; for groupSize 3 the first banner is at 6 and the interval is 7, giving banners at 6,
     * 13, 20 and so on.
     */
    protected void recalculateBannerPositions() {
        firstBannerPosition = groupSize * 2;
        // With groupSize 0 the interval is 0, so no remarketing banners show.
        bannerInterval = groupSize > 0 ? groupSize * 2 + 1 : 0;
    }

    public boolean shouldShowPaymentBanner() {
        // A non-null search banner adds exactly one extra row at the end of the list.
        return application.getSearchManager().getSearchBanner() != null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Banner rows are counted only when the manager has banners for this placement, so the
        // count drops back to the bare profile count when it has none.
        boolean shouldShowBanners = remarketingManager.hasBanners(placement) && bannerInterval > 0;
        if (shouldShowBanners) {
            // Counts banners after the first one. With 20 profiles, first 6 and interval 7, this
            // gives (20 - 6 - 1) / 6 = 2.
            count = Math.max(0, super.getItemCount() - firstBannerPosition - 1) / (bannerInterval - 1);

            // Adds the first banner once profiles reach past its slot, so the 20-profile example
            // totals 3 banners at 6, 13 and 20, and 23 rows before any payment row.
            if (super.getItemCount() > firstBannerPosition && firstBannerPosition > 0) {
                count += 1;
            }
        }
        return super.getItemCount() + count + (shouldShowPaymentBanner() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;

        // Mapped first so the video check below reads the profile shown at this row, not the one
        // at the raw adapter position.
        int itemPosition = getProfilePosition(position); //in this case we need different position
        Resources resources = application.getResources();
        boolean videoFeatureEnabled = resources.getBoolean(BoolResources.video_send_feature_is_enabled);

        // getItemCount already includes the payment row, so the last row is that banner whenever
        // one is shown.
        boolean isLastPosition = position == getItemCount() - 1;
        // The same gate as getItemCount keeps banner rows and the row count in step; position 0 is
        // never a banner, even when firstBannerPosition is 0.
        boolean shouldShowBanner =
                remarketingManager.hasBanners(placement) && bannerInterval > 0 &&
                        (position > 0 && position == firstBannerPosition ||
                        position > firstBannerPosition && (position - firstBannerPosition) % bannerInterval == 0);

        // The payment banner is checked first, so it wins even if the last row also falls on a
        // remarketing slot.
        if (isLastPosition && shouldShowPaymentBanner()) {
            type = 1;
        } else if (shouldShowBanner) {
            type = 2;
        } else if (videosEnabled && profiles.size() > itemPosition && videoFeatureEnabled && profiles.get(itemPosition).hasVideos()) {
            type = 3;
        }

        return type;
    }

    @Override
    protected View createItemView(int idViewType) {
        // Only type 3 gets the video layout; every other type reaching here gets the photo layout.
        return idViewType == 3 ? application.getViewFactory().createSearchVideoItem() : application
                .getViewFactory().createSearchPhotoItem();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Both banner holders receive the adapter; all remaining types are created by the base
        // class.
        if (viewType == 2) {
            View view = createImageBanner();
            holder = new RemarketingBannerViewHolder(this, view);
        } else if (viewType == 1) {
            View view = createPaymentBanner();
            holder = new PaymentBannerViewHolder(this, view);
        } else
            holder = super.onCreateViewHolder(parent, viewType);

        return holder;
    }

    protected View createPaymentBanner() {
        String text = application.getString(StringResources.payment_banner_search_text);
        // The banner is built on the application context with its text from resources, set to grid
        // mode and refreshed before it is handed to the holder.
        SearchPaymentBanner bannerView = new SearchPaymentBanner(application, text);
        bannerView.setViewMode(SearchViewMode.Grid);
        bannerView.refresh();
        return bannerView;
    }

    protected View createImageBanner() {
        return new BannerImageView(application);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Profile rows bind with the mapped profile index rather than the adapter position.
        if (getItemViewType(position) == 0) {
            super.onBindViewHolder(holder, getProfilePosition(position));
        } else if (getItemViewType(position) == 2) {
            BannerImageView view = (BannerImageView) holder.itemView;
            // A recycled banner view gets full-width, wrap-height params and bounds adjustment on
            // every bind, so the image keeps its aspect ratio.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            view.setAdjustViewBounds(true);
            // The old load listener is cleared before a fresh banner is requested for this view.
            view.clearLoadListener();
            remarketingManager.requestBanner(view, placement);
        } else {
            super.onBindViewHolder(holder, getProfilePosition(position));
        }
    }

    @Override
    public int getProfilePosition(int position) {
        int count = 0;

        boolean shouldShowBanners = remarketingManager.hasBanners(placement) && bannerInterval > 0;
        // Positions at or before the first banner need no shift, because no banner row lies ahead
        // of them.
        if (shouldShowBanners && position > firstBannerPosition) {
            count = (position - firstBannerPosition) / bannerInterval;
            if (position > firstBannerPosition && firstBannerPosition > 0) {
                count += 1;
            }
        }
        return position - count;
    }

    public void setVideosEnabled(boolean videosEnabled) {
        this.videosEnabled = videosEnabled;
    }

    public void loadRemarketingBanner() {
        // Passes this adapter as the callback, so a delivered banner reaches showBanner.
        if (remarketingManager.canShowBanner(placement)) {
            remarketingManager.requestBanner(this, placement);
        }
    }

    @Override
    public void showBanner(RemarketingBanner banner) {
        // A full refresh is needed because the banner's arrival can change hasBanners, and with it
        // the row count and every position mapping.
        notifyDataSetChanged();
    }
}
