/*
 * Uses the video switcher layout and, on top of the photo section's lookups, finds the video
 * container, the video view, and the close and play buttons. setVideo and loadVideo both show a
 * preview image and store a video URL. preparePlayback then shows the video view over the preview
 * and hands it that URL, doing nothing while there is none.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.module.uploadvideo.widget.VideoView;

import tn.network.core.models.data.ImbVideo;
import tn.network.core.models.data.Media;
import tn.network.core.models.data.Video;

/**
 * A video's preview image with a play button; the video itself plays in a view over the preview.
 */
public class UserVideoSection extends SquareUserPhotoSection {

    protected View rootView;
    protected View videoContainer;
    protected VideoView videoView;
    protected View closeButton;
    private View playButton;
    /**
     * Null until a video is set; loadVideo sets it back to null for media that is not a Video.
     */
    private String videoUrl;

    public UserVideoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.progress_video_switcher;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // These fields have no initialisers, so values assigned here during the parent constructor
        // stay in place.
        rootView = this;
        videoContainer = findViewById(ViewIds.container);
        videoView = (VideoView) findViewById(ViewIds.video_for_switch);
        closeButton = findViewById(ViewIds.close_button);
        playButton = findViewById(ViewIds.play_icon);
    }

    public VideoView getVideoView() {
        return videoView;
    }

    /** Shows the chat video's preview; with {@code prepare} set the video is also made ready to play. */
    public void setVideo(ImbVideo video, boolean prepare) {
        videoUrl = video.getVideoUrl();
        // The preview loads straight from its URL, bypassing loadPhoto and its default-image
        // handling.
        loadImage(video.getVideoPreviewUrl());
        if (prepare) {
            preparePlayback();
        }
    }

    /** Shows a profile video's preview and keeps its URL for playback. */
    public void loadVideo(Media media) {
        this.media = media;
        // Only a Video yields a URL: a Photo passed here gets a preview but no playback.
        videoUrl = media instanceof Video ? ((Video) media).getVideo() : null;
        loadPhoto(media);
        preparePlayback();
    }

    /** Shows the video view over the preview with the video set, ready for play(). */
    public void preparePlayback() {
        if (videoUrl == null) {
            return;
        }
        videoContainer.setVisibility(VISIBLE);
        videoView.setVisibility(VISIBLE);
        videoView.setVideoUrl(videoUrl);
    }

    public void setPlayButtonVisibility(int visibility) {
        playButton.setVisibility(visibility);
    }

    public void stopPlayback() {
        videoView.stopPlayback();
    }
}
