/*
 * Refreshes the notification list adapter, and only after that clears the fragment's
 * refreshScheduled flag.
 */
package com.galbeto.sdk.ui.fragment.account;

class ReloadRunnable implements Runnable {

    final NotificationListFragment fragment;

    ReloadRunnable(NotificationListFragment _fragmentRef) {
        fragment = _fragmentRef;
    }

    @Override
    public void run() {
        fragment.notifyAdapterChanged();
        fragment.refreshScheduled = false;
    }
}
