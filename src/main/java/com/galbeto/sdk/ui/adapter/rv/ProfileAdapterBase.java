/*
 * Adapter positions map to profiles through getProfileAt. Each row view comes from the
 * application's view factory and is wrapped in a BannerViewHolder. Binding only reaches views that
 * implement ProfileBindable; views of any other kind are created but left unbound. The profile
 * list is shared with the caller, not copied.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.binding.ProfileBindable;
import com.galbeto.sdk.ui.fragment.ProfileListListener;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * A list of profiles, one search item view per profile; subclasses choose the item views and may
 * put other rows between them.
 */
public class ProfileAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ProfileListListener<Profile> {

    protected DatingApplication application;
    protected List<Profile> profiles;

    public ProfileAdapterBase(Context context, List<Profile> profiles) {
        // The context's application is cast to DatingApplication, whose view factory supplies
        // every row.
        this.application = (DatingApplication) context.getApplicationContext();
        this.profiles = profiles;
    }

    @Override
    public void setProfiles(List<Profile> profiles) {
        // Keeps the caller's list object itself rather than a copy, then redraws all rows.
        this.profiles = profiles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    /**
     * viewType is ignored here: every row is a search photo item unless a subclass overrides this.
     */
    protected View createItemView(int viewType) {
        return application.getViewFactory().createSearchPhotoItem();
    }

    /**
     * Subclasses that map positions to profiles differently override this.
     */
    protected Profile getProfileAt(int position) {
        return profiles.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = createItemView(viewType);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows whose view is not ProfileBindable are skipped.
        if (holder.itemView instanceof ProfileBindable) {
            ((ProfileBindable) holder.itemView).bindProfile(getProfileAt(position));
        }
    }
}
