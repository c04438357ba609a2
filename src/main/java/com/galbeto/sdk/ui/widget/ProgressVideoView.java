/*
 * Wraps a video player with a play icon and a preview image, all inflated from one layout into
 * this frame. init() inflates the layout, looks up the three children by id and hands the video
 * view a listener built around this widget. Callers then use loadPreview to fill the still image
 * and setPlayIconVisibility to show or hide the icon.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.module.uploadvideo.widget.VideoView;
import com.galbeto.sdk.module.uploadvideo.widget.VideoViewListener;
import com.squareup.picasso.Picasso;

public class ProgressVideoView extends FrameLayout {
    private DatingApplication application;

    protected VideoView videoView;

    private ImageView playVideoIcon;

    ImageView previewImage;

    public VideoView getVideoView() {
        return videoView;
    }

    /**
     * Created in the field initializer, which runs before either constructor body calls init(), so
     * the listener already exists when it is attached to the video view.
     */
    private VideoViewListener listener = new ProgressVideoViewListener(this);

    /**
     * This constructor runs init(), so the child view fields are set before any method is used.
     */
    public ProgressVideoView(Context context) {
        super(context);

        init();
    }

    public ProgressVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Subclasses can swap the layout, but it must still hold all three child ids that init() looks
     * up and casts.
     */
    protected int getLayoutId() {
        return LayoutIds.progress_video_view;
    }

    protected void init() {
        application = ((DatingApplication) getContext().getApplicationContext());

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View root = inflater.inflate(getLayoutId(), this, true);

        videoView = (VideoView) root.findViewById(ViewIds.video_view);
        videoView.setVideoViewListener(listener);

        playVideoIcon = (ImageView) root.findViewById(ViewIds.play_video_icon);
        previewImage = (ImageView) root.findViewById(ViewIds.video_preview);
    }

    public void loadPreview(String imageId, int imageWidth, int imageHeight) {
        // Picasso uses imageId as the load source and scales the result to the given pixel size
        // before putting it into the preview child.
        Picasso.with(application).load(imageId).resize(imageWidth, imageHeight).into(previewImage);
    }

    public void setPlayIconVisibility(int visibility) {
        playVideoIcon.setVisibility(visibility);
    }
}
