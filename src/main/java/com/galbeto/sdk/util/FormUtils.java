/*
 * Stateless helpers for forms: an age check, code-prefixed numbers and bold highlighting of a
 * match.
 */
package com.galbeto.sdk.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.Calendar;

public final class FormUtils {
    private static final int MIN_AGE = 18;

    private FormUtils() {
    }

    /** True when a birthday at this time makes the user at least 18 today. */
    public static boolean isAllowedBirthday(long birthdayTime) {
        Calendar limit = Calendar.getInstance();
        // The limit is now minus 18 years in the default time zone; a birthday at or before that
        // millisecond passes, and one a millisecond later fails.
        limit.add(Calendar.YEAR, -MIN_AGE);
        return birthdayTime <= limit.getTimeInMillis();
    }

    /** A phone number or descriptor with its country/area code in front, e.g. "+44 2071234567". */
    public static String formatWithCode(String code, String value) {
        // String concatenation writes a null argument as the text null.
        return "+" + code + " " + value;
    }

    /** The text with the first occurrence of part set in bold. */
    public static CharSequence highlight(String text, String part) {
        SpannableString result = new SpannableString(text);
        // A null part gives -1, which skips the span.
        int start = part == null ? -1 : text.indexOf(part);
        // indexOf on an empty part returns 0, so the length check stops an empty span from being
        // set at the start.
        if (start >= 0 && part.length() > 0) {
            result.setSpan(new StyleSpan(Typeface.BOLD), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
