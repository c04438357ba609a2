/*
 * Posted through runOnUiThread by notifyAdapterChanged, so the adapter is refreshed on the UI
 * thread.
 */
package com.galbeto.sdk.ui.communications;

class NotifyAdapterRunnable implements Runnable {
    final PrivateChatListFragment fragment;

    NotifyAdapterRunnable(PrivateChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
