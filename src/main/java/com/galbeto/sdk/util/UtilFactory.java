/*
 * Singleton holding locale-aware time formatting for list rows.
 */
package com.galbeto.sdk.util;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Shared formatting helpers for list items.
 */
public class UtilFactory {
    private static final UtilFactory INSTANCE = new UtilFactory();

    public static UtilFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The time of day for a time today (e.g. "9:05 PM"), the short date otherwise.
     */
    public String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Same year and day of year in the default time zone count as today; a message at 23:59
        // yesterday shows a short date, one at 00:01 today its time, and later times today also
        // show a time.
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        // A new formatter per call follows the current default locale.
        DateFormat format = today ? DateFormat.getTimeInstance(DateFormat.SHORT) : DateFormat.getDateInstance(DateFormat.SHORT);
        return format.format(new Date(time));
    }
}
