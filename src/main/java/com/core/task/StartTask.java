/*
 * Checks on a background thread that the starter has a connection, then reports on the main
 * thread: the connection goes to the task callback, or an IllegalStateException goes to the error
 * callback.
 */
package com.core.task;

import android.os.AsyncTask;

/**
 * Starts the starter's task off the main thread, then hands the connection to the callback, or the
 * failure to the error callback.
 */
class StartTask extends AsyncTask<Void, Void, Exception> {
    private final TaskStarter starter;
    private final TaskCallback callback;
    private final ErrorCallback errorCallback;

    StartTask(TaskStarter starter, TaskCallback callback, ErrorCallback errorCallback) {
        this.starter = starter;
        this.callback = callback;
        this.errorCallback = errorCallback;
    }

    @Override
    protected Exception doInBackground(Void... params) {
        // A missing connection is returned rather than thrown, so that onPostExecute can pass it
        // to the error callback.
        if (starter.connection == null) {
            return new IllegalStateException("no connection");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Exception error) {
        // Either callback may be null, and a null callback means that outcome is dropped without
        // any report.
        if (error != null) {
            if (errorCallback != null) errorCallback.onError(error, error.getMessage());
        } else if (callback != null) {
            callback.onTaskStarted(starter.connection);
        }
    }
}
