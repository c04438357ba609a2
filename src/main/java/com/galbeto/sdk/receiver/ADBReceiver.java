/*
 * Handles debug broadcasts sent through adb. The full action string, prefix included, picks a
 * branch in onReceive: one rewrites the application's server settings, one asks the fragment
 * mediator to open a profile, and any other action is only written to the log.
 */
package com.galbeto.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.Logger;

/**
 * Debug actions sent over adb, e.g.
 * {@code adb shell am broadcast -a com.galbeto.sdk.CHANGE_IP_ADDRESS --es ip 10.0.2.2:8080}.
 * CHANGE_IP_ADDRESS points the app at another server; SHOW_USER opens the profile whose id is in
 * the "id" extra. The other registered actions have no handler in this app and are only logged.
 */
public class ADBReceiver extends BroadcastReceiver {
    private static final String TAG = "ADBReceiver";
    private static final String PREFIX = "com.galbeto.sdk.";

    private final DatingApplication app;

    public ADBReceiver(DatingApplication app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The whole action is compared, prefix included, so an action without the com.galbeto.sdk.
        // prefix falls through to the logging branch.
        if ((PREFIX + "CHANGE_IP_ADDRESS").equals(action)) {
            String address = intent.getStringExtra("ip");
            // A missing or empty ip extra leaves the server settings as they were, and nothing is
            // logged.
            if (address != null && !address.isEmpty()) {
                // setServerUrl also trims a trailing slash and rebuilds the derived URLs, so the
                // log line shows the stored value, not the raw extra.
                app.getServerSettings().setServerUrl(toServerUrl(address));
                Logger.log(TAG, "Server URL: " + app.getServerSettings().serverUrl);
            }
        } else if ((PREFIX + "SHOW_USER").equals(action)) {
            String userId = intent.getStringExtra("id");
            if (userId != null) {
                // An id missing from the cache still opens, as an empty profile carrying only that
                // id.
                app.getFragmentMediator().showProfile(userId);
            }
        } else {
            Logger.log(TAG, "Not handled: " + action);
        }
    }

    /**
     * "10.0.2.2:8080" becomes "http://10.0.2.2:8080"; a full URL is kept as it is.
     */
    static String toServerUrl(String address) {
        // onReceive has already rejected null and empty input, so address here always has at least
        // one character.
        if (address.startsWith("http://") || address.startsWith("https://")) {
            return address;
        }
        return "http://" + address;
    }
}
