/*
 * Hides ProgressVideoView's play icon and previewImage together when playback starts and shows
 * both again when it stops, so the preview covers the video whenever it is not playing.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

import com.galbeto.sdk.module.uploadvideo.widget.VideoViewListener;

/**
 * Hides the play icon and the preview image while the video plays and shows them again when it
 * stops.
 */
class ProgressVideoViewListener implements VideoViewListener {
    final ProgressVideoView view;

    ProgressVideoViewListener(ProgressVideoView view) {
        this.view = view;
    }

    @Override
    public void onPlaybackStarted() {
        view.setPlayIconVisibility(View.GONE);
        view.previewImage.setVisibility(View.GONE);
    }

    @Override
    public void onPlaybackStopped() {
        view.setPlayIconVisibility(View.VISIBLE);
        view.previewImage.setVisibility(View.VISIBLE);
    }
}
