/*
 * A horizontal, centred row of a title and a counter, created in code only since it has no
 * AttributeSet constructor. The counter shows just for values above zero, and both views share one
 * text appearance.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab with a title and, when above zero, a counter beside it.
 */
public class TabView extends LinearLayout {

    private final TextView titleView;
    private final TextView counterView;

    public TabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        counterView = new TextView(context);
        // Left gap of densityDpi / 40 pixels with integer division: 12 px at 480 dpi, 4 px at 160
        // dpi.
        counterView.setPadding(getResources().getDisplayMetrics().densityDpi / 40, 0, 0, 0);
        counterView.setVisibility(GONE);
        addView(titleView);
        addView(counterView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleTextAppearance(int resId) {
        TextViewCompat.setTextAppearance(titleView, resId);
        TextViewCompat.setTextAppearance(counterView, resId);
    }

    public void setCounter(int value) {
        counterView.setText(String.valueOf(value));
        // The text is set even for 0 or negative values, which stay hidden.
        counterView.setVisibility(value > 0 ? VISIBLE : GONE);
    }
}
