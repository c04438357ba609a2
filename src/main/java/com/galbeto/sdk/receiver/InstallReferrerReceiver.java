/*
 * Takes the install referrer broadcast, URL-decodes its referrer extra and passes the result to
 * the tracking manager. It reaches that manager through the application context cast to
 * DatingApplication.
 */
package com.galbeto.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Receives the install referrer (com.android.vending.INSTALL_REFERRER, as TrackingManager sends it
 * with a URL-encoded "referrer" extra) and hands the decoded query string to the tracking manager.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        // Null or empty referrers end here, so the tracking manager never hears of them.
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        try {
            // "utm_source%3Dx%26utm_medium%3Dy" decodes to "utm_source=x&utm_medium=y"; a
            // malformed escape such as a lone "%" throws IllegalArgumentException.
            referrer = URLDecoder.decode(referrer, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // After a decode failure, referrer keeps its raw, still encoded value, and that value
            // is passed on below.
            Logger.logException(e);
        }
        ((DatingApplication) context.getApplicationContext()).getTrackingManager().onReferrerReceived(referrer);
    }
}
