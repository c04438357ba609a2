/*
 * Turns a source choice in VideoSendFragment into a capture-to-send or pick-to-send event that
 * carries the fragment's chatmate, posted on the application event bus.
 */
package com.galbeto.sdk.module.uploadvideo;

import com.galbeto.sdk.events.video.VideoCaptureToSendEvent;
import com.galbeto.sdk.events.video.VideoPickToSendEvent;

class VideoSendSourceHandler implements VideoSourceListener {

    final VideoSendFragment fragment;

    VideoSendSourceHandler(VideoSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSourceSelected(VideoSource source) {
        switch (source) {
            case CAMERA:
                // chatmate is read at post time and is null if no profile was bound or restored.
                fragment.app.getEventBus().post(new VideoCaptureToSendEvent(fragment.chatmate));
                break;
            case GALLERY:
                fragment.app.getEventBus().post(new VideoPickToSendEvent(fragment.chatmate));
                break;
        }
    }
}
