/*
 * Static helpers for screen size, device features, resource checks, password limits, screen-name
 * cleanup and turning server and push strings into times and text. Password limits come from
 * integer resources and are read from the given context on each call.
 */
package com.galbeto.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.galbeto.sdk.IntegerResourceIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public final class AppUtils {
    private static final String SERVER_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private AppUtils() {
    }

    /** A random positive id that tells this installation apart. */
    public static int generateAppId() {
        // nextInt(MAX_VALUE - 1) yields 0 to MAX_VALUE - 2, so adding 1 gives 1 to MAX_VALUE - 1;
        // each call makes a new unseeded Random.
        return new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        // An empty list means no installed activity matches, so starting the intent would throw
        // ActivityNotFoundException.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** Logs a warning when a resource the code relies on is missing from the build. */
    public static boolean checkResource(Context context, int resId) {
        try {
            // getResourceName throws NotFoundException for an id that does not exist, which
            // becomes false here; the name itself is unused.
            context.getResources().getResourceName(resId);
            return true;
        } catch (Resources.NotFoundException e) {
            Logger.warn("AppUtils", "missing resource 0x" + Integer.toHexString(resId));
            return false;
        }
    }

    public static int getMinPasswordLength(Context context) {
        return context.getResources().getInteger(IntegerResourceIds.Loginregistration_Password_MinLength);
    }

    public static int getMaxPasswordLength(Context context) {
        return context.getResources().getInteger(IntegerResourceIds.Loginregistration_Password_MaxLength);
    }

    public static boolean isPasswordValid(Context context, String password) {
        // Both bounds are inclusive; e.g. with limits 6 and 20, lengths 6 and 20 pass, 5 and 21
        // fail, and null fails.
        return password != null && password.length() >= getMinPasswordLength(context)
                && password.length() <= getMaxPasswordLength(context);
    }

    /** Trims the name and folds inner runs of whitespace into one space. */
    public static String prepareScreenName(String screenName) {
        // E.g. "  blue\tsky  " becomes "blue sky"; tabs and newlines count as whitespace too.
        return screenName == null ? null : screenName.trim().replaceAll("\\s+", " ");
    }

    public static String formatDate(long time, Context context) {
        // Uses the device's short date pattern, in the default locale and time zone.
        return android.text.format.DateFormat.getDateFormat(context).format(new Date(time));
    }

    /** A server time ("yyyy-MM-dd HH:mm:ss", or epoch seconds) in milliseconds; 0 if unreadable. */
    public static long parseTime(Context context, String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        if (TextUtils.isDigitsOnly(time)) {
            // E.g. "1500000000" becomes 1500000000000 ms; a digit string too long for a long makes
            // parseLong throw NumberFormatException, which propagates to the caller.
            return Long.parseLong(time) * 1000;
        }
        try {
            // Parsed in the device's default time zone; a new formatter per call means threads
            // share none.
            return new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            Logger.logException(e);
            return 0;
        }
    }

    /** Push texts may carry HTML entities and tags; this gives the plain text. */
    public static String formatMessage(String message) {
        // E.g. "a &amp; <b>b</b>" gives "a & b".
        return message == null ? null : Html.fromHtml(message).toString();
    }

    public static void showSnackbar(View view, int textRes, int duration) {
        // A null view shows nothing and throws nothing.
        if (view != null) {
            Snackbar.make(view, textRes, duration).show();
        }
    }
}
