/*
 * Click handler that starts a Facebook read-permission login from the activity the fragment
 * mediator reports as current, asking for the permissions the shared FacebookManager supplies.
 */
package com.galbeto.sdk.manager;

import android.view.View;

import com.facebook.login.LoginManager;

/**
 * The "connect with Facebook" button: logs in to Facebook with the base permissions.
 */
class ConnectClickListener implements View.OnClickListener {

    final FacebookManager manager;

    ConnectClickListener(FacebookManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().logInWithReadPermissions(manager.app.getFragmentMediator().getCurrentActivity(), manager.getPermissions());
    }
}
