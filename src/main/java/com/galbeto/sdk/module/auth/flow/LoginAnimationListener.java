/*
 * When a LoginFragment transition animation finishes, moves focus to that fragment's email/phone
 * input, so focusing waits until the slide is done.
 */
package com.galbeto.sdk.module.auth.flow;

import android.view.animation.Animation;

import com.galbeto.sdk.anim.AnimationListenerAdapter;

class LoginAnimationListener extends AnimationListenerAdapter {

    final LoginFragment loginFragment;

    LoginAnimationListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        loginFragment.mailPhoneInput.focusEmail();
    }
}
