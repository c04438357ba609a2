/*
 * Runnable that the tracker's handler posts; each run sends pending impressions through
 * flushPending, then posts itself again through scheduleFlush.
 */
package com.galbeto.sdk.tracking;

class FlushTask implements Runnable {

    final ProfileImpressionTracker tracker;

    FlushTask(ProfileImpressionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.flushPending();
        //rescheduled in flushPending()
        tracker.scheduleFlush();
    }
}
