/*
 * Click handler for the header's photo section. When the profile has photos or videos, it logs an
 * analytics event and opens the first media item's id through the header's requestPhoto.
 */
package com.galbeto.sdk.module.profile.header;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class ProfileHeaderClickListener implements View.OnClickListener {
	final ProfileHeaderBN header;

	ProfileHeaderClickListener(ProfileHeaderBN header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		if(header.profile.hasPhotos()||header.profile.hasVideos()){
			header.app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.OTHERPROFILE_CLICK_AVAIMAGE_OK);
			String photo = header.profile.getMedia().get(0).getId();
			header.requestPhoto(photo);
		}	
	}
}
