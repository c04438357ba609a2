/*
 * Extends the URL-based video view with an active flag, an auto-play switch and a hide callback.
 * play(url) shows the view and marks it active; stopPlayback and completion both go through
 * hidePreview, which clears the flag, hides the view and notifies the listener, while release
 * stops playback without that notice and drops the listener.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * A full-screen video player for the media pagers: shown while it plays a URL, hidden (and its
 * listener told) when playback ends or stops. With auto-play off, play(url) only prepares the video.
 */
public class VideoPreview extends VideoView {

    private VideoPreviewListener listener;
    private boolean autoPlay = true;
    private boolean active;

    public VideoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(VideoPreviewListener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void play(String url) {
        active = true;
        setVisibility(VISIBLE);
        // setVideoUrl ignores a URL equal to the current one, so playing the same URL again
        // doesn't reset the video source.
        setVideoUrl(url);
        if (autoPlay) {
            play();
        }
    }

    /** Starts (or resumes) playback; {@code fromUser} marks a tap, which also turns auto-play on. */
    public void start(boolean fromUser) {
        if (fromUser) {
            // Once a tap turns auto-play on, later play(url) calls start playback as well.
            autoPlay = true;
        }
        play();
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        hidePreview();
    }

    public void release() {
        // Calls the parent's stopPlayback directly, so hidePreview doesn't run and this view's
        // listener isn't told; the parent still clears the URL and tells any VideoViewListener.
        if (active) {
            super.stopPlayback();
        }
        active = false;
        listener = null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        super.onCompletion(mp);
        hidePreview();
    }

    private void hidePreview() {
        active = false;
        setVisibility(GONE);
        if (listener != null) {
            listener.onVideoPreviewHidden();
        }
    }
}
