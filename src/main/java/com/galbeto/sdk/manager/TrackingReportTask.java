/*
 * Background task that reads the install referrer through TrackingManager and sends it, with both
 * steps running off the main thread.
 */
package com.galbeto.sdk.manager;

import android.os.AsyncTask;

class TrackingReportTask extends AsyncTask<Void, Void, Void> {
    final TrackingManager manager;

    TrackingReportTask(TrackingManager manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        final String referrer = manager.readReferrerAsset();
        manager.sendInstallReferrer(referrer);
        return null;
    }
}
