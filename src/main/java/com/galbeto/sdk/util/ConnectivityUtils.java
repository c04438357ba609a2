/*
 * Answers two kinds of question from a Context: whether the active network is connected or slow,
 * through ConnectivityManager, and which layout to use, through a boolean resource and the current
 * orientation. Every method is static and reads state fresh on each call, so results follow
 * rotation and network changes with nothing cached.
 */
package com.galbeto.sdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.galbeto.sdk.BoolResources;

/**
 * Network state and the screen facts layouts branch on (tablet, landscape, panes).
 */
public final class ConnectivityUtils {
    private ConnectivityUtils() {
    }

    /**
     * Returns null when the service is unavailable or no network is active; both public network
     * checks treat null as not connected and not slow.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** True on 2G mobile networks, where the app loads lighter lists and images. */
    public static boolean isSlowConnection(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only mobile connections can count as slow; Wi-Fi, Ethernet or no network at all return
        // false.
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        // For example, a mobile network on EDGE returns true, while one on LTE falls through to
        // the default and returns false.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            default:
                return false;
        }
    }

    public static boolean isTablet(Context context) {
        // The value comes from the resource as resolved for the current configuration, so resource
        // qualifiers decide it.
        return context.getResources().getBoolean(BoolResources.isTablet);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Two panes side by side: a tablet held in landscape. */
    public static boolean isMultiPane(Context context) {
        // Recomputed on each call, so a tablet turned to portrait switches to a single pane at the
        // next check.
        return isTablet(context) && isLandscape(context);
    }

    public static boolean isSinglePane(Context context) {
        return !isMultiPane(context);
    }
}
