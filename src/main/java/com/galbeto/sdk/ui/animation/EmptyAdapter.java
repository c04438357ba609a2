/*
 * startHideAnimation reports the end of hiding to the given listener, while startShowAnimation
 * takes no listener. rootView and context are protected for subclasses.
 */
package com.galbeto.sdk.ui.animation;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

/**
 * Animates the empty-state view of a screen: in when it shows, out before the content replaces it.
 */
public abstract class EmptyAdapter {
    protected View rootView;
    protected Context context;

    public abstract void startHideAnimation(Animator.AnimatorListener listener);

    public abstract void startShowAnimation();
}
