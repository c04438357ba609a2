/*
 * Routes Facebook login outcomes back into the shared FacebookManager state. Success either
 * continues to the photo permission step or sets a flag, and cancel or error hides the progress
 * indicator posted under the manager's log tag.
 */
package com.galbeto.sdk.manager;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.galbeto.sdk.events.ProgressEvent;

/**
 * Facebook login answers. A login started for the photo import goes on to the albums; a login
 * from the connect button arms the after-login upload prompt.
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final FacebookManager manager;

    FacebookLoginCallback(FacebookManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // loginRequested tells which flow started this login. When it is false, only
        // profileCheckPending is set and nothing else happens now.
        if (manager.loginRequested) {
            manager.requestPhotosPermission();
        } else {
            manager.profileCheckPending = true;
        }
    }

    @Override
    public void onCancel() {
        manager.app.getEventBus().post(ProgressEvent.hideProgress(FacebookManager.LOG_TAG));
    }

    @Override
    public void onError(FacebookException error) {
        manager.app.getEventBus().post(ProgressEvent.hideProgress(FacebookManager.LOG_TAG));
        manager.showToast(error.getMessage());
    }
}
