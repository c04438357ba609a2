/*
 * Hands a message loaded asynchronously to the video screen, which binds it and works out the chat
 * partner; a null result leaves the screen unbound.
 */
package com.galbeto.sdk.ui.communications;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.util.DataLoadTask;

class VideoMessageLoadCallback extends DataLoadTask<MailMessage> {

    final ActiveChatVideoFragment videoFragment;

    VideoMessageLoadCallback(final ActiveChatVideoFragment videoFragment, final Fragment fragment) {
        super(fragment);
        this.videoFragment = videoFragment;
    }

    @UiThread
    @Override
    protected void onDataLoaded(@NonNull AsyncResult<MailMessage> result) {
        if (result.data != null) {
            // bindVideoMessage casts to VideoMailMessage, so the loaded message must be a video
            // message.
            videoFragment.bindVideoMessage(result.data);
        }
    }
}
