/*
 * Adds no behaviour to TabLayout; the two constructors let it be created in code or inflated from
 * a layout file.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The page indicator of the tutorial dialog: one tab per step.
 */
public class TutorialTabLayout extends TabLayout {

    public TutorialTabLayout(Context context) {
        super(context);
    }

    public TutorialTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
