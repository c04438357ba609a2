/*
 * Static way to create panels from outside the package, since SlidePanel's constructor is
 * package-private.
 */
package com.galbeto.sdk.ui.widget.util;

import android.view.View;

/**
 * Makes the SlidePanel of a view.
 */
public class SlidePanelFactory {

    /**
     * @param hidden whether the panel starts closed
     */
    public static SlidePanel create(SlideSide side, View view, boolean hidden) {
        return new SlidePanel(side, view, hidden);
    }
}
