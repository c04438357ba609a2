/*
 * Confirms a photo removal. On the positive button it turns the pager position into a photo index,
 * shows progress under OwnPhotosFragment.TAG and asks the auth manager to remove that photo.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

class RemovePhotoCallback extends SimpleDialogCallback {
	
	final OwnPhotosFragment fragment;
	
	RemovePhotoCallback(OwnPhotosFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onPositive() {
        // photos follow the videos in the pager
        int index = fragment.currentPosition - fragment.getProfile().getVideos().size();
        // Example: with 2 videos and position 3 the index is 1, and removal runs only if there are
        // at least 2 photos.
        if (fragment.getProfile().getPhotos().size() > index) {
            fragment.getEventBus().post(ProgressEvent.showEnabledProgress(OwnPhotosFragment.TAG));
            fragment.getApp().getAuthManager().removePhoto(fragment.getProfile().getPhotos().get(index));
        }
    }
}
