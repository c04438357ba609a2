/*
 * Runs when the ScaleProfileHeaderBehavior bounce-back animator finishes. It puts the app bar and
 * collapsing toolbar bottoms back to their measured resting values, then runs any action that was
 * waiting for the header to settle.
 */
package com.galbeto.sdk.ui.behaviours;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

class ScaleHeaderEndListener extends AnimatorListenerAdapter {
    final ScaleProfileHeaderBehavior behavior;

    ScaleHeaderEndListener(ScaleProfileHeaderBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // Restores the exact measured bottoms, since the last animated frame only moved the app
        // bar.
        behavior.appBar.setBottom(behavior.appBarBaseBottom);
        behavior.collapsingToolbar.setBottom(behavior.toolbarBottom);
        behavior.runPendingAction();
    }
}
