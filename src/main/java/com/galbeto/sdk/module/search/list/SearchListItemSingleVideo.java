/*
 * Search list row whose media is a single video section, wired to the shared media listener. Click
 * handling matches the photo row and logs the same two events, including the photo-image one.
 */
package com.galbeto.sdk.module.search.list;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.widget.SearchListVideoSection;

import tn.network.core.models.data.profile.Profile;

public class SearchListItemSingleVideo extends BaseSearchListItemSingleMedia {
	protected SearchListVideoSection videoSection;

	public SearchListItemSingleVideo(Context context) {
		super(context);
	}

	public SearchListItemSingleVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initContent() {
		// The layout from getLayoutId must contain a SearchListVideoSection under this id.
		videoSection = (SearchListVideoSection) findViewById(ViewIds.video_section);
		videoSection.setVisibility(VISIBLE);
		videoSection.setOnClickListener(mediaClickListener);
		videoSection.setClickable(true);
	}

	@Override
	protected void bindContent(Profile profile) {
		videoSection.bindProfile(profile);
	}

	@Override
	protected void onItemClicked(Profile profile) {

		app.getAnalyticsManager().trackEvent(category, GATracking.Action.CLICK, GATracking.Label.USER);
		if (profile != null) {
			app.getFragmentMediator()
				.showProfile(profile);
			app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.SEARCHLIST_CLICK_PHOTOIMAGE_OK);
		}
	}
	
	public SearchListVideoSection getVideoSection(){
		return videoSection;
	}
}
