/*
 * Runs two property animations on the login views: an endless logo pulse from start and a one-shot
 * container fade from finish. Only the pulse is kept in running, so stop cancels it before either
 * new animation begins.
 */
package com.galbeto.sdk.module.auth.flow;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.galbeto.sdk.ViewIds;

/**
 * The login animation shown in login_animation_container while a login is finishing: the logo
 * pulses until finish() fades the container out and hands over to the listener.
 */
public class LoginAnimator {

    private Animator running;

    /**
     * Always returns true, so a caller that checks it always gets the animation.
     */
    public boolean isEnabled() {
        return true;
    }

    public void start(View root) {
        stop();
        // Alpha goes from 1 to 0.4 over 600 ms, then back again because of REVERSE, with no end;
        // only stop ends it.
        ObjectAnimator pulse = ObjectAnimator.ofFloat(root.findViewById(ViewIds.login_animation_logo), "alpha", 1f, 0.4f);
        pulse.setDuration(600);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.start();
        running = pulse;
    }

    public void finish(View root, Animator.AnimatorListener listener) {
        stop();
        ObjectAnimator fade = ObjectAnimator.ofFloat(root.findViewById(ViewIds.login_animation_container), "alpha", 1f, 0f);
        fade.setDuration(300);
        // The listener receives the 300 ms fade's callbacks, including its end.
        fade.addListener(listener);
        fade.start();
    }

    private void stop() {
        if (running != null) {
            running.cancel();
            running = null;
        }
    }
}
