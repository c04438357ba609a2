/*
 * Static facade over android.util.Log with a process-wide debug flag set by init.
 */
package com.galbeto.sdk.util;

import android.content.Context;
import android.util.Log;

/**
 * The app's log: messages go to logcat only in debug mode; exceptions are always logged.
 */
public final class Logger {
    /**
     * False until init runs, so debug and info messages sent earlier are dropped.
     */
    private static boolean debugMode;

    private Logger() {
    }

    public static void init(Context context, boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void log(String tag, String message) {
        if (debugMode) {
            // String.valueOf turns a null message into the text null.
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        if (debugMode) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void warn(String tag, String message) {
        // Warnings are written whatever the flag says.
        Log.w(tag, String.valueOf(message));
    }

    public static void logException(Throwable e) {
        Log.e("Logger", String.valueOf(e), e);
    }
}
