/*
 * Reads the listener and the application from the view's fields at run time, so the listener
 * notified is the one set when the runnable runs, not when it was built.
 */
package com.galbeto.sdk.remarketing;

import com.galbeto.sdk.events.RemarketingEvent;

/**
 * Runs after a banner image has loaded: tells the view's load listener, if any, and reports the
 * banner as shown.
 */
class BannerLoadedRunnable implements Runnable {
    final BannerImageView view;

    BannerLoadedRunnable(BannerImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // A null listener only skips the callback; the event is posted either way.
        if (view.loadListener != null) {
            view.loadListener.onSuccess();
        }
        view.application.getEventBus().post(new RemarketingEvent());
    }
}
