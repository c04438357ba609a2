/*
 * Search adapter that creates each item's view from the application view factory: a search video
 * item for view type 3, and a search photo item for every other type.
 */
package com.galbeto.sdk.module.search.adapter;

import android.content.Context;
import android.view.View;

import com.galbeto.sdk.ui.adapter.BannerInsertingAdapter;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class SearchProfileAdapter extends BannerInsertingAdapter {

	public SearchProfileAdapter(Context context, List<Profile> profiles){
		super(context, profiles);
	}

	@Override
	protected View createItemView(int viewType) {
		// view type 3 is the banner
		if (viewType == 3) {
			return application.getViewFactory().createSearchVideoItem();
		} else {
			return application.getViewFactory().createSearchPhotoItem();
		}
	}

}
