/*
 * Moves a header view up and out of sight as nested content scrolls, and snaps it fully shown or
 * hidden when the scroll ends. onNestedPreScroll shifts the header by each vertical scroll delta
 * and keeps a running total of the scroll in one direction. onStopNestedScroll uses that total to
 * pick an animation. Each animation gets a listener from this package that clears the showing or
 * hiding flag when it finishes, and the hide listener also sets the view to GONE.
 */
package com.galbeto.sdk.ui.behaviours;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class QuickReturnHeaderBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Shared by every instance; it eases both the show and hide animations.
     */
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Sum of dy since the scroll direction last changed: positive means the content moved up
     * (header going away), negative means it moved down.
     */
    private int scrollOffset;
    private boolean scrollEnabled = true;
    /**
     * Package-private so QuickReturnShowListener and QuickReturnHideListener can clear them when
     * their animation ends or is cancelled.
     */
    boolean showing;
    boolean hiding;
    private boolean alwaysShow;

    public QuickReturnHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
            View directTargetChild, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are followed, and none at all while setScrollEnabled(false)
        // is in effect.
        return ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) && scrollEnabled;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);

        // Offsets are checked against the header height. With a height of 100, an offset of 40
        // hides the header, -60 shows it (past half the height), and -30 or 150 fall to the last
        // branch and hide it.
        if (alwaysShow) {
            show(child);
        }else if (scrollOffset > 0 && scrollOffset < child.getHeight() && child.getVisibility() == View.VISIBLE) {
            hide(child);
        } else if (scrollOffset < 0 && scrollOffset < -child.getHeight()/2 && child.getVisibility() == View.VISIBLE) {
            show(child);
        } else {
            hide(child);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy,
                                  int[] consumed) {
        // A change of direction cancels any running snap animation and restarts the offset from
        // zero, so a short reverse scroll counts on its own and is not cancelled out by the
        // earlier total.
        if (dy > 0 && scrollOffset < 0 || dy < 0 && scrollOffset > 0) {
            child.animate().cancel();
            scrollOffset = 0;
            child.setVisibility(View.VISIBLE);
        }


        scrollOffset += dy;

        // The header moves opposite to dy and is clamped to [-height, 0]. With a height of 100 at
        // translation 0, dy 30 gives -30, and a further dy 80 gives -110, which is clamped to
        // -100.
        float y = child.getTranslationY() - dy;

        y = Math.min(0, Math.max(-child.getHeight(), y));
        child.setTranslationY(y);

        // The header is only GONE while it is pushed fully off, so a header that is partly shown
        // stays laid out and visible.
        if (y <= -child.getHeight()) {
            child.setVisibility(View.GONE);
        } else {
            child.setVisibility(View.VISIBLE);
        }
    }

    private void hide(View view) {
        // Slides the header up by its own height in 200 ms. The listener sets it to GONE only if
        // the animation is not cancelled first.
        hiding = true;
        ViewPropertyAnimator animator = view.animate()
                                            .translationY(-view.getHeight())
                                            .setInterpolator(interpolator).setDuration(200);

        animator.setListener(new QuickReturnHideListener(this, view));
        animator.start();
    }

    private void show(View view) {
        // Slides the header back to translation 0 in 200 ms, and the listener makes it VISIBLE as
        // soon as the animation starts.
        showing = true;
        ViewPropertyAnimator animator = view.animate()
                .translationY(0)
                .setInterpolator(interpolator).setDuration(200);

        animator.setListener(new QuickReturnShowListener(this, view));
        animator.start();
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }
}
