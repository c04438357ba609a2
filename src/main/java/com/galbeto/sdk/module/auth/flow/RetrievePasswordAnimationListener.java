/*
 * When a RetrievePasswordFragment transition animation ends, calls focusEmailField, so typing and
 * the keyboard start only after the screen has finished sliding in.
 */
package com.galbeto.sdk.module.auth.flow;

import android.view.animation.Animation;

import com.galbeto.sdk.anim.AnimationListenerAdapter;

class RetrievePasswordAnimationListener extends AnimationListenerAdapter {

    final RetrievePasswordFragment retrievePasswordFragment;

    RetrievePasswordAnimationListener(RetrievePasswordFragment retrievePasswordFragment) {
        this.retrievePasswordFragment = retrievePasswordFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        retrievePasswordFragment.focusEmailField();
    }
}
