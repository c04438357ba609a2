/*
 * Runs shortly after playback starts and shows the video screen's progress bar only when the
 * message's video URL is not yet in the app's video cache.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

class ShowProgressRunnable implements Runnable {

    final ActiveChatVideoFragment fragment;

    ShowProgressRunnable(final ActiveChatVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String videoUrl = fragment.videoMessage.getImbVideo().getVideoUrl();
        if (!fragment.getApp().getVideoCache().isCached(videoUrl)) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
