/*
 * A dialog callback whose positive answer makes the login fragment check the login status again.
 * Other answers are not overridden here.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

class DelayedViewTask extends SimpleDialogCallback {
    final BaseLoginFragment fragment;

    DelayedViewTask(BaseLoginFragment baseLoginFragment) {
        this.fragment = baseLoginFragment;
    }

    @Override
    public void onPositive() {
        fragment.checkLoginStatus();
    }
}
