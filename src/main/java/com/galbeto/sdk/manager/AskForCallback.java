/*
 * Dialog callback that, on a positive answer, asks the app's fragment mediator to show photo
 * upload, passing true.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

class AskForCallback extends SimpleDialogCallback {
    final AskForManager manager;
    AskForCallback(AskForManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPositive() {
        manager.app.getFragmentMediator().showPhotoUpload(true);
    }
}
