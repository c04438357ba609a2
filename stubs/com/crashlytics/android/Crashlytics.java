// Stand-in for Crashlytics (not served here): getInstance().core.logException(t) writes the
// exception to the Android log instead of a crash-report server.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final Crashlytics INSTANCE = new Crashlytics();

    public final Core core = new Core();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public static class Core {
        public void logException(Throwable throwable) {
            Log.w("Crashlytics", "logged exception", throwable);
        }
    }
}
