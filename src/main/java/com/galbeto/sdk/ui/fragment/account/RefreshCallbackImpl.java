/*
 * Forwards the adapter's load-more request to the who-liked-me fragment, which fetches a page only
 * while paging is on, visible and idle.
 */
package com.galbeto.sdk.ui.fragment.account;

import com.galbeto.sdk.listeners.ChatDataListener;

class RefreshCallbackImpl implements ChatDataListener {

    final WhoLikedMeFragment fragmentRef;

    RefreshCallbackImpl(WhoLikedMeFragment _fragmentRef) {
        fragmentRef = _fragmentRef;
    }

    @Override
    public void onLoadMore() {
        fragmentRef.loadNextPage();
    }
}
