/*
 * A dialog callback whose positive answer starts a new Facebook login asking only for the
 * user_photos read permission. The login runs on the activity that the app's fragment mediator
 * reports as current.
 */
package com.galbeto.sdk.manager;

import com.facebook.login.LoginManager;
import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

import java.util.Collections;

/**
 * The photo permission was declined: a positive answer asks Facebook for it once more.
 */
class PhotosPermissionDialogListener extends SimpleDialogCallback {

    final FacebookManager manager;

    PhotosPermissionDialogListener(FacebookManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPositive() {
        LoginManager.getInstance().logInWithReadPermissions(manager.app.getFragmentMediator().getCurrentActivity(),
                Collections.singletonList("user_photos"));
    }
}
