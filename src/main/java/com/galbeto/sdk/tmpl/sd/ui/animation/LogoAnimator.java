/*
 * Slides the start logo horizontally. On show it moves in from half a screen width to the left. On
 * hide, after a delay, it leaves by a full screen width to the left and reports to the caller's
 * listener.
 */
package com.galbeto.sdk.tmpl.sd.ui.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;

import com.galbeto.sdk.tmpl.ids.ViewIds;
import com.galbeto.sdk.ui.animation.EmptyAdapter;
import com.galbeto.sdk.util.AppUtils;

public class LogoAnimator extends EmptyAdapter {

    /**
     * Only the hide animation waits, for 1000 ms before moving; both animations run for 800 ms.
     */
    private final long startDelay = 1000;
    private final long duration = 800;

    @Override
    public void startHideAnimation(Animator.AnimatorListener listener) {
        ObjectAnimator logoAnimator = ObjectAnimator.ofFloat(rootView.findViewById(ViewIds.start_animate_logo),"translationX",-(long) AppUtils.getScreenWidth(context));
        logoAnimator.setInterpolator(new FastOutSlowInInterpolator());
        logoAnimator.addListener(listener);
        logoAnimator.setDuration(duration);
        logoAnimator.setStartDelay(startDelay);
        logoAnimator.start();
    }

    @Override
    public void startShowAnimation() {
        // On a 1080-pixel-wide screen the logo starts at -540 and eases back to its laid-out
        // position at 0.
        ObjectAnimator logoAnimator = ObjectAnimator.ofFloat(rootView.findViewById(ViewIds.start_animate_logo),"translationX",-AppUtils.getScreenWidth(context)/2,0);
        logoAnimator.setDuration(duration);
        logoAnimator.setInterpolator(new FastOutSlowInInterpolator());
        logoAnimator.start();
    }
}
