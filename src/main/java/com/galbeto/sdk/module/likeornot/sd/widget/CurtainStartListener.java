/*
 * Listens to the curtain's whole animation set. At the start it paints the curtain with the
 * LikeOrNotCurtain_Step1 colour, and at the end it hides the curtain with GONE so it no longer
 * covers the views behind.
 */
package com.galbeto.sdk.module.likeornot.sd.widget;

import android.view.View;
import android.view.animation.Animation;

import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.anim.AnimationListenerAdapter;

class CurtainStartListener extends AnimationListenerAdapter {
    final ClosingCurtainView curtain;

    CurtainStartListener(ClosingCurtainView curtain) {
        this.curtain = curtain;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        curtain.setBackgroundColor(curtain.getResources().getColor(ColorResources.LikeOrNotCurtain_Step1));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        curtain.setVisibility(View.GONE);
    }
}
