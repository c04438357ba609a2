/*
 * Meets EmptyAdapter's contract with no animation at all; a null hide listener is allowed.
 */
package com.galbeto.sdk.ui.animation;

import android.animation.Animator;

/**
 * Empty-state animation that does not animate: hiding ends at once.
 */
public class DefaultAdapter extends EmptyAdapter {
    @Override
    public void startHideAnimation(Animator.AnimatorListener listener) {
        if (listener != null) {
            // The Animator argument is null, so listeners must not rely on it.
            listener.onAnimationEnd(null);
        }
    }

    @Override
    public void startShowAnimation() {
    }
}
