/*
 * Set on the video preview in bindPager, this hides the fragment's loading spinner when the
 * preview hides. The spinner reference must still be set at that point.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.module.uploadvideo.widget.VideoPreviewListener;

class VideoPreviewCallback implements VideoPreviewListener {
    final UserPhotosPagerFragment fragment;

    VideoPreviewCallback(UserPhotosPagerFragment userPhotosPagerFragment) {
        this.fragment = userPhotosPagerFragment;
    }

    @Override
    public void onVideoPreviewHidden() {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
