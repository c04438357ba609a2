/*
 * Hands a message loaded asynchronously to the photos screen, together with the saved state
 * captured when the request was made, so initFromMessage can restore the page.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.util.DataLoadTask;

class MessageLoadCallback extends DataLoadTask<MailMessage> {

    final ActiveChatPhotosFragment photosFragment;
    final Bundle savedState;

    MessageLoadCallback(final ActiveChatPhotosFragment photosFragment, final Fragment fragment, Bundle savedState) {
        super(fragment);
        this.photosFragment = photosFragment;
        this.savedState = savedState;
    }

    @UiThread
    @Override
    protected void onDataLoaded(@NonNull AsyncResult<MailMessage> result) {
        // A null result leaves the fragment unchanged, with no photos and position -1.
        if (result.data != null) {
            photosFragment.initFromMessage(savedState, result.data);
        }
    }
}
