/*
 * Dialog callback that, when the user confirms, asks the owning login fragment to check its login
 * status again.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

class BackPressCallback extends SimpleDialogCallback {
    final BaseLoginFragment owner;

    BackPressCallback(BaseLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        this.owner.checkLoginStatus();
    }
}
