/*
 * Meant to run off the main thread. It blocks on the manager's shared loginLatch, then posts to
 * the main looper to hide the progress indicator and publish the collected photo list as a
 * FacebookPhotosEvent.
 */
package com.galbeto.sdk.manager;

import android.os.Handler;
import android.os.Looper;

import com.galbeto.sdk.events.FacebookPhotosEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.model.FacebookPhoto;

import java.util.List;

/**
 * Waits on a background thread until every album has answered, then posts all photos on the
 * main thread.
 */
class PhotosLoadedRunnable implements Runnable {

    final FacebookManager manager;
    final List<FacebookPhoto> photos;

    PhotosLoadedRunnable(FacebookManager manager, List<FacebookPhoto> photos) {
        this.manager = manager;
        this.photos = photos;
    }

    @Override
    public void run() {
        try {
            // Blocks until the latch reaches zero. If the wait is interrupted, the flag is
            // restored and the photos are posted anyway, possibly incomplete.
            manager.loginLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Both event bus posts go through the main looper, so subscribers receive them on the UI
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.app.getEventBus().post(ProgressEvent.hideProgress(FacebookManager.LOG_TAG));
                manager.app.getEventBus().post(new FacebookPhotosEvent(photos));
            }
        });
    }
}
