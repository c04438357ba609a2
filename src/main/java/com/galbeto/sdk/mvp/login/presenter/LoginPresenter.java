/*
 * Coordinates the login screen with the auth manager: start and stop register and unregister this
 * presenter, and profileRequested keeps at most one after-login profile request pending.
 */
package com.galbeto.sdk.mvp.login.presenter;

import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.chatroom.view.LoginView;

import tn.phoenix.api.actions.LoginAction;
import tn.phoenix.api.actions.ProfileAction;

/**
 * Finishes a login for the auth screen. Once the login action has gone through (the session
 * manager then loads the own profile) it lets the view show its login animation; a session that is
 * logged in without a loaded profile gets the after-login profile request here.
 */
public class LoginPresenter {

    private final DatingApplication app;
    private final LoginView view;
    /** An after-login profile request is on its way; its answer takes the view further. */
    private boolean profileRequested;

    public LoginPresenter(DatingApplication app, LoginView view) {
        this.app = app;
        this.view = view;
    }

    public void start() {
        app.getAuthManager().register(this);
    }

    public void stop() {
        app.getAuthManager().unregister(this);
    }

    /**
     * Wires the Facebook connect button of a login screen, when the layout has one.
     */
    public void bindView(View layout) {
        app.getFacebookManager().attachLoginButton(layout);
    }

    public void onLoginFinished() {
        // Sends the request only when none is pending and no current user is loaded. After a
        // successful login answer the flag is already set, so this call sends nothing until an
        // after-login profile answer clears it.
        if (!profileRequested && !app.getAuthManager().isCurrentUserLoaded()) {
            profileRequested = true;
            ProfileAction action = new ProfileAction();
            action.setAfterLogin(true);
            app.getAuthManager().sendAction(action);
        }
    }

    private void onServerAction(LoginAction action) {
        // A failed login leaves both the flag and the view untouched.
        if (action.isSuccess()) {
            profileRequested = true;
            view.onLoadingFinished();
        }
    }

    private void onServerAction(ProfileAction action) {
        // Only the after-login answer clears the flag; other profile answers leave it as it is.
        if (action.isAfterLogin()) {
            profileRequested = false;
        }
    }
}
