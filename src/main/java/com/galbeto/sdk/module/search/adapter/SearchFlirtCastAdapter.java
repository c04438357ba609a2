/*
 * Search results adapter that, while the flirt cast manager has messages, puts a banner at
 * position 0 and shifts every profile down by one. Each method queries the banner state again on
 * its own call, so count, type, binding and profile lookup agree only while that state holds
 * steady.
 */
package com.galbeto.sdk.module.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galbeto.sdk.ui.adapter.rv.BannerViewHolder;
import com.galbeto.sdk.ui.widget.FlirtCastBannerView;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class SearchFlirtCastAdapter extends SearchProfileAdapter {
	
	public SearchFlirtCastAdapter(Context context, List<Profile> profiles) {
		super(context, profiles);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 3) {
			
			return new BannerViewHolder(new FlirtCastBannerView(application));
			
		} else {
			return super.onCreateViewHolder(parent, viewType);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// the flirt cast banner takes the first position
		if (position == 0 && hasFlirtBanner()) {
			return 3;
		} else {
			return super.getItemViewType(position);
		}
	}
	
	@Override
	public int getItemCount() {
		return super.getItemCount() + (hasFlirtBanner() ? 1 : 0);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// The banner row needs no binding, so nothing is done for it.
		if (position == 0 && hasFlirtBanner()) {
		} else {
			super.onBindViewHolder(holder, position);
		}
	}
	
	boolean hasFlirtBanner() {
		return application.getFlirtCastManager().hasMessages();
	}

	@Override
	protected Profile getProfileAt(int position) {
		// With the banner shown, adapter position 1 maps to profile index 0, so position 5 reads
		// profile 4.
		return super.getProfileAt(hasFlirtBanner() ? position - 1 : position);
	}
}
