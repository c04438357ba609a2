/*
 * Handles the login screen's back button by calling onJoinNowClick on the parent fragment, which
 * must be a BaseLoginFragment, such as AuthFragment.
 */
package com.galbeto.sdk.module.auth.flow;

import android.view.View;

import com.galbeto.sdk.ui.fragment.BaseLoginFragment;

class LoginBackClickListener implements View.OnClickListener {

    final LoginFragment loginFragment;

    LoginBackClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        ((BaseLoginFragment)loginFragment.getParentFragment()).onJoinNowClick();
    }
}
