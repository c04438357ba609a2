/*
 * Receives the chat history loaded from local storage, tied to the given fragment. It hands the
 * entries to the presenter and then asks the adapter to refresh through the event bus.
 */
package com.galbeto.sdk.chat.mailtype;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.events.chat.AdapterRefreshEvent;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.communications.ChatEntry;
import com.galbeto.sdk.util.DataLoadTask;

import java.util.List;

class MessagesLoadCallback extends DataLoadTask<List<MailMessage>> {
    final PrivateChatPresenter presenter;
    MessagesLoadCallback(PrivateChatPresenter presenter, Fragment fragment) {
        super(fragment);
        this.presenter = presenter;
    }

    @Override @UiThread
    public void onDataLoaded(@NonNull AsyncResult<List<MailMessage>> result) {
        // When the view reports chat disabled, the loaded result is dropped: nothing is requested,
        // merged or refreshed.
        if (!presenter.view.isChatEnabled()) {
            return;
        }

        // Server updates and read status are requested before the stored entries are merged, so
        // fresher data can follow the local snapshot.
        presenter.requestMessagesRefresh();
        List<MailMessage> messages = result.data;

        presenter.setMessages(ChatEntry.fromMailMessages(messages));
        presenter.app.getEventBus().post(new AdapterRefreshEvent());
    }
};
