package com.galbeto.sdk.ui.communications;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.util.DataLoadTask;

import java.util.List;

/**
 * Handles the result of reading all mails from the database. In both branches, refreshFromServer
 * then asks the server for the newest page.
 */
class MailLoadCallback extends DataLoadTask<List<MailMessage>> {
    final PrivateChatListFragment fragment;

    MailLoadCallback(PrivateChatListFragment fragment, Fragment hostFragment) {
        super(hostFragment);
        this.fragment = fragment;
    }

    @Override
    @UiThread
    public void onDataLoaded(@NonNull AsyncResult<List<MailMessage>> result) {
        if (result.data == null || result.data.isEmpty()) {
            fragment.refreshFromServer();
        } else {
            // Database mails are shown before the server reply arrives.
            fragment.mailManager.addMails(result.data);
            fragment.populateChats();
            fragment.refreshFromServer();
        }
        // This runs after refreshFromServer has set loading to true, so it clears a flag that a
        // server request still in flight may need.
        fragment.loading = false;
    }
}
