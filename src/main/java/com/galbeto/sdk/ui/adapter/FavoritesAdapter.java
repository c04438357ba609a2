/*
 * Recycler adapter that shows a list of profiles as favorite rows. Every row is a user item view
 * from the application's view factory, bound by treating it as ProfileBindable and passing it the
 * profile at that position. The list comes only from setProfiles, which keeps the given list
 * itself rather than a copy.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.binding.ProfileBindable;
import com.galbeto.sdk.ui.fragment.ProfileListListener;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class FavoritesAdapter extends RecyclerView.Adapter implements
		ProfileListListener<Profile> {
	protected DatingApplication application;
	private List<Profile> profiles;

	public FavoritesAdapter(Context context) {
		application = (DatingApplication) context.getApplicationContext();
	}

	/**
	 * The view type is ignored, so every row uses the same favorite item view.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = application.getViewFactory().createUserItem();
		v.setLayoutParams(new RecyclerView.LayoutParams(
				RecyclerView.LayoutParams.MATCH_PARENT,
				RecyclerView.LayoutParams.WRAP_CONTENT));
		return new FavoritesViewHolder(this, v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The view factory's user item must implement ProfileBindable, or this cast fails.
		Profile item = getProfile(position);
		((ProfileBindable) holder.itemView).bindProfile(item);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list changes order.
		return position;
	}

	@Override
	public int getItemCount() {
		// setProfiles must be called before the list is laid out, since profiles starts as null.
		return profiles.size();
	}

	@Override
	public void setProfiles(List<Profile> profiles) {
		this.profiles = profiles;
	}

	protected Profile getProfile(int position) {
		return profiles.get(position);
	}

}
