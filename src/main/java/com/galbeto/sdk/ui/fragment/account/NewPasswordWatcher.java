/*
 * Attached to both the new and retype fields. Any edit clears the errors on both layouts and
 * enables the button only while the edited field is non-empty, so emptying either field disables
 * it.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.text.Editable;

import com.galbeto.sdk.listener.SimpleTextWatcher;

class NewPasswordWatcher extends SimpleTextWatcher {
    final ChangePasswordFragment fragment;

    NewPasswordWatcher(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.newPasswordLayout.setError(null);
        fragment.retypePasswordLayout.setError(null);
        fragment.changeButton.setEnabled(s.length() > 0);
    }
}
