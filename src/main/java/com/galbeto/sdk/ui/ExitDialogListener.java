/*
 * Callback whose positive button ends the process with System.exit(0), but only when the
 * DialogManager has an activity; negative and cancel do nothing.
 */
package com.galbeto.sdk.ui;

import com.galbeto.sdk.ui.dialog.DialogListener;

class ExitDialogListener implements DialogListener {
    final DialogManager dialogManager;

    ExitDialogListener(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onPositive() {
        if (dialogManager.activity != null) {
            System.exit(0);
        }
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onCancel() {

    }
}
