/*
 * Turns a source choice in VideoSendDialog into a VideoCaptureEvent for the camera or a
 * VideoPickEvent for the gallery, posted on the application event bus.
 */
package com.galbeto.sdk.module.uploadvideo;

import com.galbeto.sdk.events.video.VideoCaptureEvent;
import com.galbeto.sdk.events.video.VideoPickEvent;

class VideoSendDialogSourceHandler implements VideoSourceListener {

    final VideoSendDialog dialog;

    VideoSendDialogSourceHandler(VideoSendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSourceSelected(VideoSource source) {
        switch (source) {
            case CAMERA:
                // Uses the dialog's app field, which is set in onActivityCreated.
                dialog.app.getEventBus().post(new VideoCaptureEvent());
                break;
            case GALLERY:
                dialog.app.getEventBus().post(new VideoPickEvent());
                break;
        }
    }
}
