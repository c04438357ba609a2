/*
 * Configures an AlertDialogFragment with one positive button and a message built from the "email"
 * argument.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;

import com.galbeto.sdk.R;

/**
 * Tells the user that the email given at registration ("email" argument) cannot be used, so they
 * enter another one.
 */
public class ChangeEmailDialog extends AlertDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = getArguments() != null ? getArguments().getString("email") : null;
        // A missing bundle or a missing email becomes an empty string, so the formatted text never
        // reads "null".
        setMessage(getString(R.string.change_email_message, email == null ? "" : email));
        setButtons(DialogButton.POSITIVE);
    }
}
