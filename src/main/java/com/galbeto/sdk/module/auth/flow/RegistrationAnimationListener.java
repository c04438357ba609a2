/*
 * Attached to each RegistrationFragment transition animation; when it ends, focuses the fragment's
 * email input, so the field takes focus only after the slide has finished.
 */
package com.galbeto.sdk.module.auth.flow;

import android.view.animation.Animation;

import com.galbeto.sdk.anim.AnimationListenerAdapter;

class RegistrationAnimationListener extends AnimationListenerAdapter {

    final RegistrationFragment registrationFragment;

    RegistrationAnimationListener(RegistrationFragment registrationFragment) {
        this.registrationFragment = registrationFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        registrationFragment.emailInput.focusEmail();
    }
}
