/*
 * Makes the inflated children act as one choice. Each child gets a click listener holding its
 * index, and notifySelectionChanged marks only the child at selectedIndex as selected before
 * telling the listener.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout whose children act as one choice: tapping a child selects it and clears the others. */
public class SingleSelectedLinearLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * -1 means no child is selected; notifySelectionChanged then clears every child and reports
     * -1.
     */
    int selectedIndex = -1;
    private OnItemSelectedListener listener;

    public SingleSelectedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs once after inflation, so only children from the layout file get listeners;
        // children added later are not wired.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new SingleSelectedItemListener(this, i));
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    void notifySelectionChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedIndex);
        }
        if (listener != null) listener.onItemSelected(selectedIndex);
    }
}
