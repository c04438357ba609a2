/*
 * Confirms a video removal. On the positive button it shows progress under OwnPhotosFragment.TAG
 * and asks the auth manager to remove the video at the pager position.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

class RemoveVideoCallback extends SimpleDialogCallback {
	
	final OwnPhotosFragment fragment;

	RemoveVideoCallback(OwnPhotosFragment fragment){
		this.fragment = fragment;
	}
	
    @Override
    public void onPositive() {
        int index = fragment.currentPosition;
        // Videos take the first pager positions, so the position is the video index; with 2
        // videos, position 2 does nothing.
        if (fragment.getProfile().getVideos().size() > index) {
            fragment.getEventBus().post(ProgressEvent.showEnabledProgress(OwnPhotosFragment.TAG));
            fragment.getApp().getAuthManager().removeVideo(fragment.getProfile().getVideos().get(index));
        }
    }
}
