/*
 * Shared by both video-row sections. A tap on the video view hands the message to the video
 * listener, a tap on the up-to-view button starts the purchase, and other ids are ignored.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

import com.galbeto.sdk.ViewIds;

class VideoMessageClickListener implements View.OnClickListener {

    final VideoMessageItem videoItem;

    VideoMessageClickListener(VideoMessageItem videoItem) {
        this.videoItem = videoItem;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == ViewIds.sent_video) {
            videoItem.onShowAllVideos();
        } else if (v.getId() == ViewIds.up_to_view_button) {
            videoItem.onUpdateToView();
        }
    }
}
