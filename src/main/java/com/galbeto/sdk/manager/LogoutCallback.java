/*
 * Handles the logout confirm dialog: a positive answer posts a progress event tagged "UserManager"
 * with disabled UI and then starts logout through the auth manager, while cancelling notifies the
 * fragment mediator.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

/**
 * Confirm logout callback
 */
class LogoutCallback extends SimpleDialogCallback {
    final UserManager manager;
    LogoutCallback(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPositive() {
        manager.app.getEventBus().post(ProgressEvent.showDisabledProgress("UserManager"));
        manager.app.getAuthManager().logout();
    }

    @Override
    public void onCancel() {
        manager.app.getFragmentMediator().onDialogCanceled();
    }
}
