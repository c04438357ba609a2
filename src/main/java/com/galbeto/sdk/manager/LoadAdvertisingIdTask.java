/*
 * Looks up the advertising ID off the main thread and stores it on TrackingManager. onPreExecute
 * sets adTracked before the lookup starts, doInBackground returns null if the lookup throws, and
 * onPostExecute stores the id or null, then calls onAdIdReceived.
 */
package com.galbeto.sdk.manager;

import android.os.AsyncTask;

import com.galbeto.sdk.util.Logger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

class LoadAdvertisingIdTask extends AsyncTask<Object, Void, AdvertisingIdClient.Info> {
    final TrackingManager manager;

    LoadAdvertisingIdTask(TrackingManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        manager.adTracked = true;
    }

    @Override
    protected AdvertisingIdClient.Info doInBackground(Object... params) {
        // Any exception from the lookup is logged and swallowed, so the task still finishes, with
        // a null result.
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(manager.app);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return adInfo;
    }

    @Override
    protected void onPostExecute(AdvertisingIdClient.Info info) {
        super.onPostExecute(info);

        // If the lookup failed, advertisingId is set to null, and onAdIdReceived is still
        // called in both cases.
        manager.advertisingId = info != null ? info.getId() : null;
        manager.onAdIdReceived();
    }
}
