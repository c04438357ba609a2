/*
 * Forwards each load-more callback from the chat data listener to the user list fragment's
 * reloadData.
 */
package com.galbeto.sdk.ui.fragment.account;

import com.galbeto.sdk.listeners.ChatDataListener;

class ReloadListener implements ChatDataListener {

    final UserListFragment fragment;

    ReloadListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.reloadData();
    }
}
