/*
 * Repeating task that runs the counter-shake animation on each visible view in the host's list,
 * then reposts the host's shake runnable after 4000 ms. Once the list is empty, it clears
 * host.shaking and stops rescheduling.
 */
package com.galbeto.sdk.manager;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.galbeto.sdk.AnimationResources;
import com.galbeto.sdk.util.ImageUtils;

class ShakeRunnable implements Runnable {
    final AnimationManager host;

    ShakeRunnable(AnimationManager host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.views.isEmpty()) {
            host.shaking = false;
            return;
        }
        for (View view : host.views) {
            if (ImageUtils.isViewVisible(view)) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), AnimationResources.counter_shake));
            }
        }
        host.handler.postDelayed(host.shakeRunnable, 4000);
    }
}
