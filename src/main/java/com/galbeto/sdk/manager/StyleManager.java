/*
 * Recolours text in a view tree. A TextView, including subclasses such as Button and EditText,
 * gets the auth colour; a ViewGroup is walked child by child, depth-first; any other view is left
 * unchanged.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeto.sdk.ColorResources;

/**
 * Gives the text of an auth screen the auth text colour (auth_textColorPrimary).
 */
public class StyleManager {

    private final Context context;

    public StyleManager(Context context) {
        this.context = context;
    }

    public void applyStyle(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(context.getResources().getColor(ColorResources.auth_textColorPrimary));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyStyle(group.getChildAt(i));
            }
        }
    }
}
