// Stand-in for Fiksu's FiksuTrackingManager (not served here): an ad-tracking service; nothing is sent.
package com.fiksu.asotracking;

import android.app.Application;

public class FiksuTrackingManager {

    public static void initialize(Application application) {
    }
}
