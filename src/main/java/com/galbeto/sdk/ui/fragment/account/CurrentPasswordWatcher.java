/*
 * While the current-password field holds any text, the new and retype fields and the change button
 * are enabled; clearing it disables all three again.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.text.Editable;

import com.galbeto.sdk.listener.SimpleTextWatcher;

class CurrentPasswordWatcher extends SimpleTextWatcher {
    final ChangePasswordFragment fragment;

    CurrentPasswordWatcher(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.setInputsEnabled(editable.length() > 0);
        fragment.changeButton.setEnabled(editable.length() > 0);
    }
}
