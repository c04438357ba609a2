/*
 * Singleton wrapper around the platform's medium date format.
 */
package com.galbeto.sdk.util;

import java.text.DateFormat;
import java.util.Date;

/**
 * Formats a time as its day (medium date), so items of one day share a header.
 */
public final class DateFormatter {
    private static final DateFormatter INSTANCE = new DateFormatter();

    private DateFormatter() {
    }

    public static DateFormatter getInstance() {
        return INSTANCE;
    }

    public String format(long time) {
        // A new formatter is fetched on each call, so the current default locale is used and no
        // formatter instance is shared between threads.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time));
    }
}
