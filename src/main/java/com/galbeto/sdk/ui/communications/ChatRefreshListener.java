/*
 * Relays the adapter's load-more request to the fragment's loadMoreMails, which asks the server
 * for the next history page.
 */
package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.listeners.ChatDataListener;

class ChatRefreshListener implements ChatDataListener {

    final PrivateChatListFragment fragment;

    ChatRefreshListener(PrivateChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMoreMails();
    }
}
