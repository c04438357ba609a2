/*
 * Holds a later SearchFragment.syncTabs call, keeping the flag so that a retry applies the
 * original open or closed state.
 */
package com.galbeto.sdk.ui.fragment;

class SearchTabStateRunnable implements Runnable {

    final SearchFragment fragment;
    final boolean opened;

    SearchTabStateRunnable(SearchFragment fragment, boolean opened) {
        this.fragment = fragment;
        this.opened = opened;
    }

    @Override
    public void run() {
        fragment.syncTabs(opened);
    }
}
