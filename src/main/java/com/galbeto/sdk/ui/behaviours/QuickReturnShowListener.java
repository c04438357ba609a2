/*
 * Tracks a QuickReturnHeaderBehavior show animation. It makes the header VISIBLE when the
 * animation starts, so a header that was GONE can be seen sliding in, and it clears the
 * behaviour's showing flag on end or cancel.
 */
package com.galbeto.sdk.ui.behaviours;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

class QuickReturnShowListener extends AnimatorListenerAdapter {
    final QuickReturnHeaderBehavior behavior;
    final View view;

    QuickReturnShowListener(QuickReturnHeaderBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        behavior.showing = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        behavior.showing = false;
    }
}
