/*
 * Ends a QuickReturnHeaderBehavior hide animation: it clears the behaviour's hiding flag and,
 * unless the animation was cancelled, sets the header to GONE.
 */
package com.galbeto.sdk.ui.behaviours;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

class QuickReturnHideListener extends AnimatorListenerAdapter {
    final QuickReturnHeaderBehavior behavior;
    final View view;
    /**
     * Set by a cancel, so that a later end callback leaves the visibility alone. For example, the
     * cancel in onNestedPreScroll when the direction reverses keeps the header visible.
     */
    private boolean cancelled;

    QuickReturnHideListener(QuickReturnHeaderBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        behavior.hiding = false;
        if (!cancelled) {
            view.setVisibility(View.GONE);
        }
        // Cleared so that a normal end after a cancelled run still hides the view.
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
        behavior.hiding = false;
    }
}
