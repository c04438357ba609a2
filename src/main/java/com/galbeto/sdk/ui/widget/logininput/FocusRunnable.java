/*
 * Runnable that moves keyboard focus to a LoginInput's email field; LoginInput.focusEmail posts it
 * with a delay.
 */
package com.galbeto.sdk.ui.widget.logininput;

class FocusRunnable implements Runnable {

    final LoginInput input;

    FocusRunnable(LoginInput loginInput) {
        this.input = loginInput;
    }

    @Override
    public void run() {
        input.emailField.requestFocus();
    }
}
