/*
 * Wraps the platform video view so playback is driven by a URL string and every start or stop is
 * reported to a VideoViewListener. The view registers itself as its own completion listener and
 * forwards completion to an optional playback listener; callers should use setPlaybackListener,
 * since calling setOnCompletionListener would replace this view and end those reports.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;

/**
 * The platform video view with a URL setter, play/pause that tell a listener, and a completion
 * listener that callers may add.
 */
public class VideoView extends android.widget.VideoView implements MediaPlayer.OnCompletionListener {

    private VideoViewListener videoViewListener;
    private MediaPlayer.OnCompletionListener playbackListener;
    private String videoUrl;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCompletionListener(this);
    }

    public void setVideoViewListener(VideoViewListener listener) {
        this.videoViewListener = listener;
    }

    public void setPlaybackListener(MediaPlayer.OnCompletionListener listener) {
        this.playbackListener = listener;
    }

    public void setVideoUrl(String url) {
        // A null URL is ignored and the same URL isn't reloaded; only a new one reaches
        // setVideoURI.
        if (url != null && !url.equals(videoUrl)) {
            videoUrl = url;
            setVideoURI(Uri.parse(url));
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void play(String url) {
        setVideoUrl(url);
        play();
    }

    public void play() {
        // Without a URL nothing starts and no listener hears about it.
        if (videoUrl == null) {
            return;
        }
        start();
        if (videoViewListener != null) {
            videoViewListener.onPlaybackStarted();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (videoViewListener != null) {
            videoViewListener.onPlaybackStopped();
        }
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        // Clearing the URL lets the same URL be loaded again by a later setVideoUrl.
        videoUrl = null;
        if (videoViewListener != null) {
            videoViewListener.onPlaybackStopped();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (videoViewListener != null) {
            videoViewListener.onPlaybackStopped();
        }
        if (playbackListener != null) {
            playbackListener.onCompletion(mp);
        }
    }
}
