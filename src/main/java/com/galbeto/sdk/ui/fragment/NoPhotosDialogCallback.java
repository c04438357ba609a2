/*
 * Dialog callback for the empty photo picker: confirming the dialog leaves the picker by
 * forwarding a back press to its activity.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

class NoPhotosDialogCallback extends SimpleDialogCallback {
    final FacebookPhotosFragment fragment;

    NoPhotosDialogCallback(FacebookPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        this.fragment.getActivity().onBackPressed();
    }
}
