/*
 * An AsyncTask whose background step calls refreshPushToken on the PushMessageManager and returns
 * null, because the task has no result.
 */
package com.galbeto.sdk.manager;

import android.os.AsyncTask;

/**
 * Reads the push token off the main thread and sends it to the server.
 */
class PushTokenTask extends AsyncTask<Void, Void, Void> {
    final PushMessageManager manager;

    PushTokenTask(PushMessageManager manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        manager.refreshPushToken();
        return null;
    }
}
