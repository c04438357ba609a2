/*
 * Stateless helpers that set one visibility on a whole list of views, so the list always changes
 * together. Hiding uses GONE, which also frees the views' layout space.
 */
package com.galbeto.sdk.manager;

import android.view.View;

import java.util.List;

/**
 * Hides and shows the chrome (toolbar, badges) over a full-screen media viewer; a view counts as
 * hidden while it is not VISIBLE.
 */
public class FullscreenManager {

    public void setViewsVisible(List<View> views, boolean visible) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Hides the views when the first one shows, otherwise shows them all. */
    public void toggleViews(List<View> views) {
        if (!views.isEmpty()) {
            // Only the first view is read. If it is VISIBLE, all views go GONE; otherwise all
            // become VISIBLE, even ones that were in a different state.
            setViewsVisible(views, views.get(0).getVisibility() != View.VISIBLE);
        }
    }

    /** Shows every view again, as when the viewer is left. */
    public void restoreViews(List<View> views) {
        setViewsVisible(views, true);
    }
}
