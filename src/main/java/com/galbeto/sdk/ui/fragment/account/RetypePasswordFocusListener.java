/*
 * When the retype field gains focus, the new password is validated. On failure, focus returns to
 * it through a posted runnable, which runs after the current focus change completes.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;

class RetypePasswordFocusListener implements View.OnFocusChangeListener {
    final ChangePasswordFragment fragment;

    RetypePasswordFocusListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (!fragment.validatePasswords())
                view.post(new RequestFocusRunnable(this));
        }
    }
}
