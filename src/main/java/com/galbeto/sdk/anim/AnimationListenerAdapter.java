/*
 * Lets callers implement Animation.AnimationListener by overriding only the callbacks they need,
 * while the rest stay no-ops.
 */
package com.galbeto.sdk.anim;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener whose methods do nothing; subclasses override what they need.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * The class is declared abstract with no abstract methods, so it is only ever instantiated
     * through a subclass.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
