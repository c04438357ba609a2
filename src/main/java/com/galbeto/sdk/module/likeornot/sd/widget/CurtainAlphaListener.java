/*
 * Listens to the curtain's fade and, when that fade ends, sets the curtain view's own alpha
 * property back to 1, fully opaque.
 */
package com.galbeto.sdk.module.likeornot.sd.widget;

import android.view.animation.Animation;

import com.galbeto.sdk.anim.AnimationListenerAdapter;

class CurtainAlphaListener extends AnimationListenerAdapter {
    final ClosingCurtainView curtain;

    CurtainAlphaListener(ClosingCurtainView curtain) {
        this.curtain = curtain;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        curtain.setAlpha(1);
    }
}
