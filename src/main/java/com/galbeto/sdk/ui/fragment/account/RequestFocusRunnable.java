/*
 * Moves focus back to the new-password field; RetypePasswordFocusListener posts it after a failed
 * check.
 */
package com.galbeto.sdk.ui.fragment.account;

class RequestFocusRunnable implements Runnable {
    final RetypePasswordFocusListener focusListener;

    RequestFocusRunnable(RetypePasswordFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void run() {
        focusListener.fragment.newPasswordLayout.getEditText().requestFocus();
    }
}
