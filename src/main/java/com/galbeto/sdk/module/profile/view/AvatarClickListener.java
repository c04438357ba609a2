/*
 * Opens the own-photos viewer at the first media item, photo or video, when the own profile's
 * avatar is tapped. A profile with neither photos nor videos ignores the tap and records no event.
 */
package com.galbeto.sdk.module.profile.view;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class AvatarClickListener implements View.OnClickListener {
    final OwnProfileFragment owner;

    AvatarClickListener(OwnProfileFragment owner) {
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
        String id = owner.profile.getMedia().get(0).getId();
        owner.getApp().getFragmentMediator().showOwnPhotos(id);
    }
}
