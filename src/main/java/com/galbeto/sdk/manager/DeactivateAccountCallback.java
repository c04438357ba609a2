/*
 * Handles the deactivation confirm dialog: a positive answer records an analytics event and opens
 * a reminder dialog that reports to the user manager's deactivateListener, while cancelling
 * notifies the fragment mediator.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

/**
 * Confirm account deactivation callback
 */
class DeactivateAccountCallback extends SimpleDialogCallback {
    final UserManager manager;

    DeactivateAccountCallback(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPositive() {
        manager.app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.SETTINGS_CLICK_DEACTIVATEACC_OK);
        manager.app.getUiHelper().showDeactivateReminderDialog(manager.deactivateListener);
    }

    @Override
    public void onCancel() {
        manager.app.getFragmentMediator().onDialogCanceled();
    }
}
