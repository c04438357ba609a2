/*
 * Static date and locale helpers for the UI.
 */
package com.galbeto.sdk.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatUtils {
    /** Hours and minutes, e.g. "14:05"; for the UI thread. */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private DateFormatUtils() {
    }

    /** The locale the UI is shown in; the default locale when there is no context. */
    public static Locale getLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        // Takes the locale from the resources' configuration, which can differ from
        // Locale.getDefault() once the configuration has been changed.
        return context.getResources().getConfiguration().locale;
    }
}
