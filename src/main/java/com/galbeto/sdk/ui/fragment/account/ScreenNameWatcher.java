/*
 * Re-evaluates the change button on every edit, so it stays enabled only while the text differs
 * from the current login.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.text.Editable;

import com.galbeto.sdk.listener.SimpleTextWatcher;

class ScreenNameWatcher extends SimpleTextWatcher {
    final ChangeScreenNameFragment fragment;

    ScreenNameWatcher(ChangeScreenNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.updateButtonState();
    }
}
