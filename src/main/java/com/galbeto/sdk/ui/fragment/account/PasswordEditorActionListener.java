/*
 * Submits the login form from the password field's keyboard action by hiding the soft keyboard and
 * clicking the fragment's login button.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class PasswordEditorActionListener implements TextView.OnEditorActionListener {

    final LoginBaseFragment fragment;
    private View view;

    public PasswordEditorActionListener(LoginBaseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // A null event or a key-down is consumed and returns true, while a key-up returns false.
        // Inside, GO, Enter or a null event submits, so any IME action with no key event, such as
        // DONE, also submits.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            if (actionId == EditorInfo.IME_ACTION_GO || event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                fragment.loginButton.performClick();
            }
            return true;
        }
        return false;
    }
}
