/*
 * Walks a view tree depth first and gives every TextView the sans-serif family, so a whole screen
 * can be restyled from its root view.
 */
package com.galbeto.sdk.manager;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives the text of a screen the app's text font, the system sans-serif (the app ships no text
 * font of its own), keeping each view's bold or italic style.
 */
public class FontManager {

    public void applyFonts(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Keeps the current style, for example BOLD, when the typeface is swapped. A view
            // without a typeface falls back to NORMAL.
            int style = text.getTypeface() != null ? text.getTypeface().getStyle() : Typeface.NORMAL;
            text.setTypeface(Typeface.create("sans-serif", style));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFonts(group.getChildAt(i));
            }
        }
    }
}
