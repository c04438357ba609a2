/*
 * A button with only the attribute-set constructor, so it can only be built with XML attributes,
 * as inflation does. Its centring happens only when applyStyle is called.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A bottom navigation button: its icon above its label.
 */
public class NavigationButton extends AppCompatButton {

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Centres the label under the icon. */
    public void applyStyle() {
        setGravity(Gravity.CENTER);
    }
}
