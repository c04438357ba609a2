/*
 * On a positive dialog answer, posts a progress event tagged "UserManager" with disabled UI, then
 * asks the auth manager to confirm the account.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

class ConfirmCallback extends SimpleDialogCallback {
    final UserManager manager;
    ConfirmCallback(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPositive() {
        manager.app.getEventBus().post(ProgressEvent.showDisabledProgress("UserManager"));
        manager.app.getAuthManager().confirmAccount();
    }
}
