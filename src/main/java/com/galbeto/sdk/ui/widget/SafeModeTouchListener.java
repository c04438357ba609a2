/*
 * On the first touch of a gesture, asks the parent chain not to intercept the rest of it. It
 * returns false so the view still handles the event itself.
 */
package com.galbeto.sdk.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a drag on the safe mode slider from being taken over by a scrolling or sliding parent.
 */
class SafeModeTouchListener implements View.OnTouchListener {

    final SafeModeLayout layout;

    SafeModeTouchListener(SafeModeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
