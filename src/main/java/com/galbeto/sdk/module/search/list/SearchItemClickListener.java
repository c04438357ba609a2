/*
 * Click handler for a search row's media section. It reads the profile from the clicked view and
 * passes it to the row's onItemClicked.
 */
package com.galbeto.sdk.module.search.list;

import android.view.View;

import com.galbeto.sdk.ui.widget.UserPhotoSection;

import tn.network.core.models.data.profile.Profile;

class SearchItemClickListener implements View.OnClickListener {
	final BaseSearchListItemSingleMedia media;

	SearchItemClickListener(BaseSearchListItemSingleMedia media) {
		this.media = media;
	}

	@Override
	public void onClick(View v) {
		// The cast requires that this listener is attached only to UserPhotoSection views.
		UserPhotoSection photoSection = (UserPhotoSection) v;
		Profile profile = photoSection.getProfile();
		media.onItemClicked(profile);
	}
}
