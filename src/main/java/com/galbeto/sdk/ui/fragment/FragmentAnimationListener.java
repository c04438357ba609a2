package com.galbeto.sdk.ui.fragment;

import android.animation.Animator;

/**
 * Opens the main screen when the animation finishes.
 */
class FragmentAnimationListener extends android.animation.AnimatorListenerAdapter {
    final BaseLoginFragment fragment;

    FragmentAnimationListener(BaseLoginFragment baseLoginFragment) {
        this.fragment = baseLoginFragment;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // Go to main after the animation ends, only while the fragment is still attached
        if (fragment.isAdded()) {
            fragment.startMainActivity();
        }
    }
}
