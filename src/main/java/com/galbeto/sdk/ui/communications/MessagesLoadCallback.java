/*
 * Receives a loaded conversation for the photos screen and appends each of its image messages to
 * the fragment's photoMessages list, which the pager adapter reads.
 */
package com.galbeto.sdk.ui.communications;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.util.DataLoadTask;

import java.util.List;

import tn.network.core.models.data.chatrooms.MailType;

class MessagesLoadCallback extends DataLoadTask<List<MailMessage>> {

    final ActiveChatPhotosFragment photosFragment;

    MessagesLoadCallback(final ActiveChatPhotosFragment photosFragment, final Fragment fragment) {
        super(fragment);
        this.photosFragment = photosFragment;
    }

    @UiThread
    @Override
    public void onDataLoaded(@NonNull AsyncResult<List<MailMessage>> result) {
        List<MailMessage> mailMessages = result.data;
        // A null or empty result returns without touching the list.
        if (mailMessages == null || mailMessages.size() <= 0) {
            return;
        }
        for (MailMessage message : mailMessages) {
            // Only IMB_IMAGE messages are kept; the cast assumes they are ImageMailMessage
            // instances.
            if (message.getType().equals(MailType.IMB_IMAGE)) {
                photosFragment.photoMessages.add((ImageMailMessage) message);
            }
        }
    }
}
