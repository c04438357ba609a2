/*
 * Redraws the who-liked-me grid by telling its adapter the data changed; posted to the fragment's
 * view after a profile action.
 */
package com.galbeto.sdk.ui.fragment.account;

class NotifyAdapterRunnable implements Runnable {

    final WhoLikedMeFragment fragmentRef;

    NotifyAdapterRunnable(WhoLikedMeFragment _fragmentRef) {
        fragmentRef = _fragmentRef;
    }

    @Override
    public void run() {
        fragmentRef.adapter.notifyDataSetChanged();
    }
}
