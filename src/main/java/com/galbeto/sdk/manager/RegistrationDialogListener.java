/*
 * Confirmation-dialog callback: the positive button opens RegistrationManager's birthday picker,
 * while the other buttons keep SimpleDialogCallback's behaviour.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

class RegistrationDialogListener extends SimpleDialogCallback {
    final RegistrationManager manager;

    RegistrationDialogListener(RegistrationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPositive() {
        manager.showBirthdayPicker();
    }
}
