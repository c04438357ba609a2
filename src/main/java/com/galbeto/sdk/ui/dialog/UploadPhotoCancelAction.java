package com.galbeto.sdk.ui.dialog;

import com.galbeto.sdk.DatingApplication;

/**
 * Despite its name, this callback acts on the positive click by opening photo upload.
 */
class UploadPhotoCancelAction extends SimpleDialogCallback {
    final UploadPhotoDialog dialog;

    UploadPhotoCancelAction(UploadPhotoDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Opens the photo upload screen through the application's fragment mediator, passing false.
     */
    @Override
    public void onPositive() {
        ((DatingApplication) dialog.getActivity().getApplication()).getFragmentMediator().showPhotoUpload(false);
    }
}
