/*
 * Toggles video playback on taps: a tap while playing pauses, and a tap while paused restarts
 * unless it comes within 500 ms of lastTapTime, so a tap 300 ms after readiness is ignored.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

class PlaybackClickListener implements View.OnClickListener {

    final ActiveChatVideoFragment fragment;

    PlaybackClickListener(final ActiveChatVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.playbackStarted) {
            fragment.pausePlayback();
        } else {
            if (System.currentTimeMillis() - fragment.lastTapTime > 500L) {
                fragment.startPlayback();
            }
        }
    }
}
