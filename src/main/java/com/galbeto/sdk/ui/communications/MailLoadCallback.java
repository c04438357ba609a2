/*
 * Receives the result of the database read started by loadMailsFromServer, on the UI thread. It
 * clears the loading flag and, when stored mails exist, adds them to the mail manager and builds
 * chats from them. In both cases it then requests the first page of chat history from the server.
 */
package com.galbeto.sdk.ui.communications;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.util.DataLoadTask;

import java.util.List;

class MailLoadCallback extends DataLoadTask<List<MailMessage>> {
    final PrivateChatListFragment fragment;

    MailLoadCallback(PrivateChatListFragment fragment, Fragment hostFragment) {
        super(hostFragment);
        this.fragment = fragment;
    }

    @Override
    @UiThread
    public void onDataLoaded(@NonNull AsyncResult<List<MailMessage>> result) {
        // The database load is over; refreshFromServer sets the flag again for its own request.
        fragment.loading = false;
        // Null or empty data skips populateChats because there is nothing stored to show, but the
        // server request still goes out.
        if (result.data == null || result.data.isEmpty()) {
            fragment.refreshFromServer();
        } else {
            fragment.mailManager.addMails(result.data);
            fragment.populateChats();
            fragment.refreshFromServer();
        }
    }
}
