/*
 * Runs as a deferred task and shows the fragment's add-photo dialog next to the anchor view.
 */
package com.galbeto.sdk.module.profile.view;

import android.view.View;

/** Opens the add-photo sheet anchored at the upload button once the screen is laid out. */
class ShowUploadDialogRunnable implements Runnable {
    final OwnProfileFragment fragment;
    final View anchor;

    ShowUploadDialogRunnable(OwnProfileFragment fragment, View anchor) {
        this.fragment = fragment;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        // By run time the fragment may be detached or without a dialog; both checks skip showing
        // rather than calling showAt without a fragment manager.
        if (fragment.addPhotoDialog != null && fragment.isAdded()) {
            fragment.addPhotoDialog.showAt(fragment.getFragmentManager(), anchor);
        }
    }
}
