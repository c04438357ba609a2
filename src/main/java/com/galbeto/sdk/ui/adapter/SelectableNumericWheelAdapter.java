/*
 * Numeric wheel adapter that draws the value at selectedIndex in the selected-text color, with
 * every value in sans-serif at text size 16.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeto.sdk.ColorResources;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class SelectableNumericWheelAdapter extends NumericWheelAdapter {
    protected int currentIndex;
    protected int selectedIndex;

    public SelectableNumericWheelAdapter(Context context, int minValue, int maxValue, int selectedIndex) {
        super(context, minValue, maxValue);
        // Nothing in this class changes selectedIndex after construction.
        this.selectedIndex = selectedIndex;
        setTextSize(16);
    }

    @Override
    protected void configureTextView(TextView view) {
        super.configureTextView(view);
        if (this.currentIndex == this.selectedIndex) {
            view.setTextColor(this.context.getResources().getColor(ColorResources.wheel_text_selected));
        }
        view.setTypeface(Typeface.SANS_SERIF);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Recorded before delegating so that configureTextView, when it runs for this item, can
        // tell whether it is styling the selected index.
        this.currentIndex = index;
        return super.getItem(index, cachedView, parent);
    }
}
