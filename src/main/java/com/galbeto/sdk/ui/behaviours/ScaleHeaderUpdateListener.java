package com.galbeto.sdk.ui.behaviours;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Drives each frame of the ScaleProfileHeaderBehavior bounce-back. It moves the app bar bottom to
 * the animated value and keeps a visible user section pinned to that bottom edge.
 */
class ScaleHeaderUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScaleProfileHeaderBehavior behavior;

    ScaleHeaderUpdateListener(ScaleProfileHeaderBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
          int bottom = (Integer) animation.getAnimatedValue();

        behavior.appBar.setBottom(bottom);
        if(behavior.userSection != null && behavior.userSection.getVisibility() == View.VISIBLE) {
            // Keeps the section's bottom on the app bar's bottom. With a bottom of 575 and a
            // section height of 80, the section's top goes to 495.
            behavior.userSection.setY(bottom - behavior.userSection.getHeight());
        }
    }
}
