/*
 * Gesture listener that asks the owner drawer layout to react to horizontal swipes. onDown records
 * which side of the screen the touch began on, and onScroll checks that side against the scroll
 * values. Every callback returns false, so no event is consumed.
 */
package com.galbeto.sdk.ui.widget;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureDrawerTouchListener implements GestureDetector.OnGestureListener {
    private boolean startedLeft;
    private boolean startedRight;
    final GestureDrawerLayout owner;
    GestureDrawerTouchListener(GestureDrawerLayout owner) {
        this.owner = owner;
    }
    @Override
    public boolean onDown(MotionEvent e) {
        // Compares the raw screen x with 30% of the display width. On a 1080px screen the split is
        // 324px, and a touch at exactly 324 sets neither flag.
        DisplayMetrics dm = owner.getResources().getDisplayMetrics();
        startedLeft = e.getRawX() < dm.widthPixels * 0.3F;
        startedRight = e.getRawX() > dm.widthPixels * 0.3F;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // do nothing
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // No swipe handling while a drawer is open, being dragged, or settling.
        if (owner.state == DrawerState.OPENED || owner.state == DrawerState.OPENING || owner.settling) return false;
        boolean targetSwipeLeft = velocityX < owner.negativeFlingVelocity && Math.abs(velocityY) < owner.minFlingVelocity;
        if (startedLeft && targetSwipeLeft) {
            owner.onSwipeRight();
        }
        boolean targetSwipeRight = velocityX > owner.maxFlingVelocity && Math.abs(velocityY) < owner.minFlingVelocity;
        if (startedRight && targetSwipeRight) {
            owner.onSwipeLeft();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // do nothing
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
