/*
 * Forwards a click on the change-password button to submitPasswordChange, which checks the retyped
 * password before anything is sent.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordFragment fragment;

    ChangePasswordClickListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitPasswordChange();
    }
}
