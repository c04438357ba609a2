/*
 * Search list row whose media is a single photo section, made visible and clickable with the
 * shared media listener. A click always logs a user-click event. Only when the section returns a
 * profile does it open that profile and log the photo-image event.
 */
package com.galbeto.sdk.module.search.list;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.widget.SearchListPhotoSection;

import tn.network.core.models.data.profile.Profile;

public class SearchListItemSinglePhoto extends BaseSearchListItemSingleMedia {
	protected SearchListPhotoSection photoSection;

	public SearchListItemSinglePhoto(Context context) {
		super(context);
	}

	public SearchListItemSinglePhoto(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initContent() {
		photoSection = (SearchListPhotoSection) findViewById(ViewIds.photo_section);
		photoSection.setVisibility(VISIBLE);
		photoSection.setOnClickListener(mediaClickListener);
		photoSection.setClickable(true);
		photoSection.setLoadingText(StringResources.loading);
	}

	@Override
	protected void bindContent(Profile profile) {
		photoSection.bindProfile(profile);
		photoSection.setProgressResource(getProgressText(profile));
	}

	@Override
	protected void onItemClicked(Profile profile) {
		
		app.getAnalyticsManager().trackEvent(category, GATracking.Action.CLICK, GATracking.Label.USER);
		// With a null profile, only the generic click event above is recorded.
		if (profile != null) {
			app.getFragmentMediator()
				.showProfile(profile);
			
			app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.SEARCHLIST_CLICK_PHOTOIMAGE_OK);
		}
	}
}
