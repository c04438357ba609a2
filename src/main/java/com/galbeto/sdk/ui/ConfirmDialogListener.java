/*
 * Callback for the update-app prompt. Positive opens the store and then dismisses the dialog.
 * Negative dismisses first and then asks the fragment mediator to postpone the update.
 */
package com.galbeto.sdk.ui;

import com.galbeto.sdk.ui.dialog.AlertDialogFragment;
import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

class ConfirmDialogListener extends SimpleDialogCallback {
    final DialogManager dialogManager;
    final AlertDialogFragment dialog;

    ConfirmDialogListener(DialogManager dialogManager, AlertDialogFragment dialog) {
        this.dialogManager = dialogManager;
        this.dialog = dialog;
    }

    @Override
    public void onPositive() {
        dialogManager.application.getFragmentMediator().openStore();
        dialog.dismiss();
    }

    @Override
    public void onNegative() {
        dialog.dismiss();

        dialogManager.application.getFragmentMediator().postponeUpdate();
    }
}
