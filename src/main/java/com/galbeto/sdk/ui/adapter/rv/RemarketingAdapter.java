/*
 * Shows a rows list in place of the raw profiles: the profiles in order, with the placement object
 * itself inserted as a banner marker after every INTERVAL profiles. Markers are added only once
 * the manager has banners for that placement. Rows are rebuilt on every getItemCount, so a banner
 * that arrives through loadAds and showBanner needs only a full redraw to appear. Banner rows get
 * a BannerImageView; all other rows go through ProfileGridAdapter.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galbeto.sdk.remarketing.BannerCallback;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.galbeto.sdk.remarketing.RemarketingPlacement;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.RemarketingBanner;
import tn.network.core.models.data.profile.Profile;

/**
 * The search list with remarketing banners: once loadAds has brought banners for the placement, a
 * banner row follows every tenth profile. It keeps the original adapter's header and footers.
 */
public class RemarketingAdapter extends ProfileGridAdapter implements BannerCallback {

    private static final int TYPE_BANNER = 2;
    private static final int INTERVAL = 10;

    private final RemarketingManager remarketingManager;
    private final RemarketingPlacement placement;
    /**
     * Holds a mix of Profile objects and placement markers. It is handed to setItems and rebuilt
     * from scratch each time.
     */
    private final List<Object> rows = new ArrayList<Object>();

    public RemarketingAdapter(Context context, List<Profile> profiles, ProfileGridAdapter original, RemarketingPlacement placement) {
        super(context, profiles);
        this.remarketingManager = application.getRemarketingManager();
        this.placement = placement;
        // The original adapter's fallback view becomes this adapter's header view.
        setHeaderView(original.getFallbackView());
        rebuildRows();
    }

    public void loadAds() {
        if (remarketingManager.canShowBanner(placement)) {
            // Passing this adapter makes showBanner the callback once a banner is ready.
            remarketingManager.requestBanner(this, placement);
        }
    }

    @Override
    public void showBanner(RemarketingBanner banner) {
        // The banner argument is not used. The redraw runs getItemCount again, and its rebuild now
        // sees the banners.
        notifyDataSetChanged();
    }

    private void rebuildRows() {
        rows.clear();
        boolean banners = remarketingManager.hasBanners(placement);
        for (int i = 0; i < profiles.size(); i++) {
            rows.add(profiles.get(i));
            // Example: 25 profiles with banners give profiles 0 to 9, a marker, profiles 10 to 19,
            // a marker, then profiles 20 to 24, for 27 rows. With 9 profiles no marker is added.
            if (banners && (i + 1) % INTERVAL == 0) {
                rows.add(placement);
            }
        }
        setItems(rows);
    }

    @Override
    public int getItemCount() {
        rebuildRows();
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // Read as ((type is none of -1, photo, video) || row is not the placement) ? type :
        // TYPE_BANNER. Only an item row that holds the placement object is turned into
        // TYPE_BANNER.
        return type != -1 && type != TYPE_PHOTO && type != TYPE_VIDEO || !(getItem(position) instanceof RemarketingPlacement) ? type : TYPE_BANNER;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
        if (type == TYPE_BANNER) {
            BannerImageView view = new BannerImageView(application);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setAdjustViewBounds(true);
            return new BannerViewHolder(view);
        }
        return super.onCreateItemViewHolder(parent, type);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof BannerImageView) {
            BannerImageView view = (BannerImageView) holder.itemView;
            // Clears the recycled view's earlier load listener before the view requests a banner
            // for this placement.
            view.clearLoadListener();
            remarketingManager.requestBanner(view, placement);
        } else {
            super.onBindItemViewHolder(holder, position);
        }
    }
}
