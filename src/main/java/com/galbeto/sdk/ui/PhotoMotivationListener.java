/*
 * Callback for the upload-photo prompt. Negative only dismisses the dialog, while positive opens
 * photo upload through the fragment mediator with false and does not call dismiss itself.
 */
package com.galbeto.sdk.ui;

import com.galbeto.sdk.ui.dialog.AlertDialogFragment;
import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

class PhotoMotivationListener extends SimpleDialogCallback {
    final DialogManager dialogManager;
    final AlertDialogFragment dialog;

    PhotoMotivationListener(DialogManager dialogManager, AlertDialogFragment dialog) {
        this.dialogManager = dialogManager;
        this.dialog = dialog;
    }

    @Override
    public void onNegative() {
        dialog.dismiss();
    }

    @Override
    public void onPositive() {
        dialogManager.application.getFragmentMediator().showPhotoUpload(false);
    }
}
