/*
 * Opens the photo viewer for the shown user, starting at the first item of the profile's media,
 * when the background photo is tapped. A profile with no photos and no videos ignores the tap and
 * records no analytics event.
 */
package com.galbeto.sdk.module.profile.view;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class UserAvatarClickListener implements View.OnClickListener {
    final UserProfileFragment owner;

    UserAvatarClickListener(UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        boolean hasPhotos = owner.profile.hasPhotos();
        boolean hasVideos = owner.profile.hasVideos();
        if (!hasPhotos && !hasVideos) {
            return;
        }
        owner.getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent.OTHERPROFILE_CLICK_AVAIMAGE_OK);
        String mediaId = owner.profile.getMedia().get(0).getId();
        owner.getApp().getFragmentMediator().showUserPhotos(owner.profile, mediaId);
    }
}
