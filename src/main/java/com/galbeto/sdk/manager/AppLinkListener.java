package com.galbeto.sdk.manager;

import android.net.Uri;

import com.facebook.b.a_2;
import com.facebook.b.c_2;

class AppLinkListener implements c_2 {

    final TrackingManager manager;

    AppLinkListener(TrackingManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(a_2 appLinkData) {
        if (appLinkData != null) {
            final Uri uri = appLinkData.a();
            if (uri != null) {
                manager.handleFacebookUri(uri);
            } else {
                manager.appendLog("appLinkData exists, but uri=" + uri);
            }
        }
    }
}
