/*
 * Callback that keeps its dialog so that the positive answer can reach the application through the
 * dialog's activity.
 */
package com.galbeto.sdk.ui.dialog;

import com.galbeto.sdk.DatingApplication;

/**
 * Acts on the positive click by opening photo upload.
 */
class OpenPhotoUploadCallback extends SimpleDialogCallback {
    /**
     * Its activity must still be attached when onPositive runs, because getActivity() is
     * dereferenced directly.
     */
    final UploadPhotoDialog dialog;

    OpenPhotoUploadCallback(UploadPhotoDialog dialog) {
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
