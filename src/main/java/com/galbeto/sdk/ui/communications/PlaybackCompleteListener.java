/*
 * On completion it calls the fragment's pausePlayback.
 */
package com.galbeto.sdk.ui.communications;

import android.media.MediaPlayer;

/**
 * When the video has played to its end, the play icon comes back so a tap plays it again.
 */
class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener {
    final ActiveChatVideoFragment fragment;

    PlaybackCompleteListener(ActiveChatVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion can arrive after the fragment is detached; isAdded skips the call in that
        // case.
        if (fragment.isAdded()) {
            fragment.pausePlayback();
        }
    }
}
