/*
 * Tracks the views whose top margin has been raised by the status bar height, so that adding and
 * removing stay paired. The list stops a view from being shifted twice, and removal undoes only
 * shifts that actually happened.
 */
package com.galbeto.sdk.manager;

import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves views of a full-screen page below the status bar: each added view gets the status bar
 * height on its top margin once, and loses it again when removed.
 */
public class InsetViewsManager {

    private final DatingApplication app;
    private final List<View> views = new ArrayList<>();

    public InsetViewsManager(DatingApplication app) {
        this.app = app;
    }

    public void addViews(List<View> list) {
        if (list == null) {
            return;
        }
        for (View view : list) {
            // Views already tracked are skipped. A view is tracked only when shift succeeds, so a
            // view without margin layout params is never un-shifted later.
            if (!views.contains(view) && shift(view, ImageUtils.getStatusBarHeight(app))) {
                views.add(view);
            }
        }
    }

    public void removeViews(List<View> list) {
        if (list == null) {
            return;
        }
        for (View view : list) {
            if (views.remove(view)) {
                // The height is read again here, so the undo matches the earlier add only while
                // the status bar height has not changed.
                shift(view, -ImageUtils.getStatusBarHeight(app));
            }
        }
    }

    /**
     * Returns false and changes nothing when the layout params carry no margins. setLayoutParams
     * is called again so that the changed margin leads to a new layout.
     */
    private static boolean shift(View view, int inset) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return false;
        }
        ((ViewGroup.MarginLayoutParams) params).topMargin += inset;
        view.setLayoutParams(params);
        return true;
    }
}
