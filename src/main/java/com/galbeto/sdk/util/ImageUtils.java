/*
 * Static helpers that read system and theme dimensions in pixels and make small null-tolerant or
 * compat calls on views; no call keeps state.
 */
package com.galbeto.sdk.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * View measurements and small view helpers.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own status_bar_height dimension by name; when the system has
        // none, getIdentifier returns 0 and so does this method.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The theme's action bar (toolbar) height. */
    public static int getToolbarHeight(Context context) {
        // Resolved against the context's theme, so an activity context gives its toolbar's height;
        // the default 0 is returned when the theme lacks the attribute.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = a.getDimensionPixelSize(0, 0);
        // The array is read before recycle, which hands it back for reuse.
        a.recycle();
        return height;
    }

    public static boolean isViewVisible(View view) {
        // isShown also requires every ancestor to be visible and the view to be attached to a
        // window.
        return view != null && view.getVisibility() == View.VISIBLE && view.isShown();
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    public static void setBackground(View view, int drawableRes) {
        // ContextCompat loads the drawable with the view's context and theme, and ViewCompat sets
        // it on every API level.
        ViewCompat.setBackground(view, ContextCompat.getDrawable(view.getContext(), drawableRes));
    }

    public static void setTransitionName(View view, String name) {
        ViewCompat.setTransitionName(view, name);
    }

    public static String trim(String text) {
        // Keeps null as null instead of throwing.
        return text == null ? null : text.trim();
    }
}
