package com.galbeto.sdk.module.uploadvideo;

import com.galbeto.sdk.events.actions.CameraVideoRequest;
import com.galbeto.sdk.events.actions.GalleryVideoRequest;

/**
 * Posts a request event for the chosen source. No chatmate is attached, unlike the chat variant.
 */
class VideoSendDialogSourceHandler implements VideoSourceListener {

    final VideoSendDialog dialog;

    VideoSendDialogSourceHandler(VideoSendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSourceSelected(VideoSource source) {
        switch (source) {
            case CAMERA:
                dialog.app.getEventBus().post(new CameraVideoRequest());
                break;
            case GALLERY:
                dialog.app.getEventBus().post(new GalleryVideoRequest());
                break;
        }
    }
}
