/*
 * On a login button click, logs the click and reads the entered login and password from the
 * fragment. It passes them to attemptLogin as new login data.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.LoginData;

class LoginClickListener implements View.OnClickListener {

    final LoginBaseFragment fragment;

    LoginClickListener(LoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.trackLabel(GATracking.Label.LOGIN_BUTTON);
        String login = fragment.getLoginInput();
        String password = fragment.getPasswordText();
        // The single entered value fills both of LoginData's first two arguments.
        LoginData loginData = new LoginData(login, login, password);
        fragment.attemptLogin(loginData);
    }
}
