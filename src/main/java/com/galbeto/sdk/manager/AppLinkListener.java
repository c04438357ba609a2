/*
 * Receives the deferred Facebook app link result and passes its target URI to TrackingManager.
 * When link data arrives without a URI, it logs through the manager, and a null result does
 * nothing.
 */
package com.galbeto.sdk.manager;

import android.net.Uri;

import com.facebook.applinks.AppLinkData;

class AppLinkListener implements AppLinkData.CompletionHandler {

    final TrackingManager manager;

    AppLinkListener(TrackingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        if (appLinkData != null) {
            final Uri uri = appLinkData.getTargetUri();
            if (uri != null) {
                manager.handleFacebookUri(uri);
            } else {
                manager.appendLog("appLinkData exists, but uri=" + uri);
            }
        }
    }
}
