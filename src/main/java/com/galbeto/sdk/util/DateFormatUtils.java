package com.galbeto.sdk.util;

import android.content.Context;

import java.util.Locale;

public final class DateFormatUtils {
    private DateFormatUtils() {
    }

    /** The locale the UI is shown in; the default locale when there is no context. */
    public static Locale getLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        return context.getResources().getConfiguration().locale;
    }
}
