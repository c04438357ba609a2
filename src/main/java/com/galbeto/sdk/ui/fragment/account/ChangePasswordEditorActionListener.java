/*
 * Editor action listener that keeps its ChangePasswordFragment and turns the Done action into a
 * call to submitPasswordChange.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Lets the keyboard's Done key on the retype field send the form, just as the button does.
 */
class ChangePasswordEditorActionListener implements TextView.OnEditorActionListener {

    final ChangePasswordFragment fragment;

    ChangePasswordEditorActionListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        boolean result = false;
        // Only actionId decides the outcome. keyEvent is never read, so a key press that arrives
        // with any other action id falls through unhandled.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submitPasswordChange();
            // Returning true marks Done as handled. Every other action keeps its default
            // behaviour.
            result = true;
        }
        return result;
    }
}
