/*
 * Background job that waits on the fragment's status latch for at most ten seconds, then posts
 * UploadStatusUiRunnable to the main looper to fill the grid with the event's photos. Run on the
 * main thread, the wait would block the UI for up to ten seconds.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Handler;
import android.os.Looper;

import com.galbeto.sdk.events.FacebookPhotosEvent;
import com.galbeto.sdk.util.Logger;

import java.util.concurrent.TimeUnit;

class UploadStatusRunnable implements Runnable {
    final FacebookPhotosFragment fragment;
    final FacebookPhotosEvent event;

    UploadStatusRunnable(FacebookPhotosFragment fragment, FacebookPhotosEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // Wait up to 10 seconds for the upload status before showing the photos
            this.fragment.statusLatch.await(10L, TimeUnit.SECONDS);
            // The UI step is posted both when the latch reaches zero and when the timeout passes,
            // since await's boolean result is not checked.
            new Handler(Looper.getMainLooper()).post(new UploadStatusUiRunnable(this));
        } catch (InterruptedException e) {
            // An interrupted wait only logs, so in that case the grid is not filled and the
            // progress indicator is not hidden.
            Logger.logException(e);
        }
    }
}
