/*
 * Runnable that stops the section's playback, hides the video container, video view and close
 * button, and returns focus to the root view.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class UserVideoHideRunnable implements Runnable {
    final UserVideoSection section;

    UserVideoHideRunnable(UserVideoSection section) {
        this.section = section;
    }

    @Override
    public void run() {
        section.stopPlayback();
        section.videoContainer.setVisibility(View.GONE);
        section.videoView.setVisibility(View.GONE);
        section.closeButton.setVisibility(View.GONE);
        section.rootView.requestFocus();
    }
}
