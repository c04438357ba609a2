/*
 * Sets the ratio back to 1 after the parent constructors, keeping a UserVideoSection as tall as it
 * is wide.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A square video section, as used in the search list. */
public class SquareUserVideoSection extends UserVideoSection {

    public SquareUserVideoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeightRatio(1f);
    }
}
