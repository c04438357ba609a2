/*
 * Copies each animated float into the button's shadowProgress and redraws it; the animator must
 * produce Float values or the cast fails.
 */
package com.galbeto.sdk.ui.widget;

import android.animation.ValueAnimator;

class ShadowButtonAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ShadowButton owner;

    ShadowButtonAnimatorListener(ShadowButton owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.shadowProgress = (float) animation.getAnimatedValue();
        owner.invalidate();
    }
}
