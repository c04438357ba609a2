/*
 * Attached to the curtain's wipe animation. When the wipe ends, it calls the curtain's callback,
 * which must already be set by then.
 */
package com.galbeto.sdk.module.likeornot.sd.widget;

import android.view.animation.Animation;

import com.galbeto.sdk.anim.AnimationListenerAdapter;

class CurtainEndListener extends AnimationListenerAdapter {
    final ClosingCurtainView curtain;

    CurtainEndListener(ClosingCurtainView curtain) {
        this.curtain = curtain;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        curtain.callback.onCurtainClosed();
    }

}
