/*
 * Posted 100 ms after startVideoPlayback, this casts the media at the current position to Video.
 * It then turns on autoplay, shows the preview and asks the resource manager to download the video
 * if missing.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import tn.network.core.models.data.Video;

class VideoPlaybackRunnable implements Runnable {
    final UserPhotosPagerFragment fragment;

    VideoPlaybackRunnable(UserPhotosPagerFragment userPhotosPagerFragment) {
        this.fragment = userPhotosPagerFragment;
    }
    @Override
    public void run() {
        Video video = (Video) fragment.getProfile().getMedia().get(fragment.currentPosition);
        fragment.videoPreview.setAutoPlay(true);
        fragment.videoPreview.setVisibility(View.VISIBLE);
        fragment.getApp().getResourceManager().downloadIfMissing(video.getVideo());
    }
}
