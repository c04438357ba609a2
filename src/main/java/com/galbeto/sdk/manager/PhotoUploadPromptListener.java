/*
 * Dialog callback that answers a positive choice by asking the fragment mediator to open photo
 * upload. Every other choice keeps the SimpleDialogCallback behavior.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

/**
 * The after-login prompt to upload photos: yes opens the photo upload.
 */
class PhotoUploadPromptListener extends SimpleDialogCallback {

    final FacebookManager manager;

    PhotoUploadPromptListener(FacebookManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPositive() {
        manager.app.getFragmentMediator().showPhotoUpload(true);
    }
}
