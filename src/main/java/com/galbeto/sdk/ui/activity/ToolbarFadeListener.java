/*
 * At the end of a toolbar fade, shows the activity's active toolbar or removes it from layout,
 * depending on the flag it was built with.
 */
package com.galbeto.sdk.ui.activity;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

class ToolbarFadeListener extends AnimatorListenerAdapter {
    final MainActivity activity;
    final boolean visible;

    ToolbarFadeListener(MainActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // activeToolbar is read when the fade ends, so if the toolbar was switched during the 500
        // ms fade, the new one receives the visibility.
        activity.activeToolbar.setVisibility(visible? View.VISIBLE : View.GONE);
    }
}
