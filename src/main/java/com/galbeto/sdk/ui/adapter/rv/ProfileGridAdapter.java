/*
 * Shows a list of profiles through a header/footer base adapter. It chooses a video or photo row
 * for each profile, builds the row view from the app's view factory, and binds the profile to it.
 * The application is taken from the context's application context, and every row view is made from
 * it.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.adapters.headerfooter.HeaderFooterAdapter;
import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.binding.ProfileBindable;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * The search result list with an optional header and footers: a video row for a profile with
 * videos when the video feature is on, a photo row otherwise.
 */
public class ProfileGridAdapter extends HeaderFooterAdapter {

    /**
     * Item view types for profile rows. The header and footer types come from the base adapter.
     */
    protected static final int TYPE_PHOTO = 0;
    protected static final int TYPE_VIDEO = 1;

    protected DatingApplication application;
    protected List<Profile> profiles;

    public ProfileGridAdapter(Context context, List<Profile> profiles) {
        this.application = (DatingApplication) context.getApplicationContext();
        this.profiles = profiles;
        // The same list is given to the base adapter, which positions items between the header and
        // footers.
        setItems(profiles);
    }

    @Override
    public int getItemViewType(int position) {
        // Only rows where the base returns -1 and the item is a Profile get a photo or video type.
        // Any other value is passed through unchanged.
        int type = super.getItemViewType(position);
        // A row that holds no profile (a subclass's banner) keeps the item type for the subclass.
        if (type == -1 && getItem(position) instanceof Profile) {
            Profile profile = (Profile) getItem(position);
            boolean videos = application.getResources().getBoolean(BoolResources.video_send_feature_is_enabled);
            // Example: with the feature flag true and a profile that has videos, the row gets
            // TYPE_VIDEO (1). With the flag false, it gets TYPE_PHOTO (0) even when the profile
            // has videos.
            type = videos && profile.hasVideos() ? TYPE_VIDEO : TYPE_PHOTO;
        }
        return type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
        View view = type == TYPE_VIDEO ? application.getViewFactory().createSearchVideoItem()
                : application.getViewFactory().createSearchPhotoItem();
        // Rows fill the list's width and take the height of their own content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BannerViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFallbackViewHolder(ViewGroup parent, int type) {
        // The base adapter supplies the view for this case.
        return new BannerViewHolder(getFallbackView());
    }

    /**
     * The view built by the factory must implement ProfileBindable, and the item at this position
     * must be a Profile, or these casts throw.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProfileBindable) holder.itemView).bindProfile((Profile) getItem(position));
    }
}
