/*
 * Runs alongside the AuthFragment entrance AnimatorSet. When the set starts, it makes the form and
 * the auth background visible so they appear while they animate. When it ends, it removes the
 * start animation container and reveals the top logo if that is enabled. It then posts a
 * SettingsReloadEvent.
 */
package com.galbeto.sdk.module.auth.flow;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;
import com.galbeto.sdk.events.SettingsReloadEvent;

class AuthAnimatorListener extends AnimatorListenerAdapter {

    final AuthFragment authFragment;

    AuthAnimatorListener(AuthFragment authFragment) {
        this.authFragment = authFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        authFragment.loginView.setVisibility(View.VISIBLE);
        authFragment.authBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        authFragment.animationContainer.setVisibility(View.GONE);
        if(authFragment.topLogoVisible) {
            authFragment.authLogo.setVisibility(View.VISIBLE);
        }
        authFragment.getEventBus().post(new SettingsReloadEvent());
    }
}
