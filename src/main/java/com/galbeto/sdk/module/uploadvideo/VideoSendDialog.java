/*
 * Dialog variant that posts plain capture and pick events and uploads the chosen video without a
 * recipient.
 */
package com.galbeto.sdk.module.uploadvideo;

public class VideoSendDialog extends BaseVideoSendDialog {

    @Override
    protected VideoSourceListener createSourceListener() {
        return new VideoSendDialogSourceHandler(this);
    }

    @Override
    protected void sendVideo(String uri) {
        app.getVideoUploadManager().uploadVideo(uri);
    }
}
