/*
 * Builds an AlertDialog around a single-line EditText with cancel and OK buttons. Cancel does
 * nothing more. OK trims the typed text and, if anything remains, passes it to the application's
 * auth manager. Nothing is checked beyond emptiness, and no result goes back to the caller.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.R;

/**
 * Asks for a new screen name and sends it to the server.
 */
public class ChangeScreennameDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The field is final so the OK listener can read it when the button is pressed rather than
        // when the dialog is built.
        final EditText input = new EditText(getActivity());
        input.setSingleLine(true);
        input.setHint(R.string.change_screenname_hint);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.change_screenname_title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming first means input of only spaces counts as empty and sends
                        // nothing, while "  Sam " is sent as "Sam".
                        String name = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(name)) {
                            ((DatingApplication) getActivity().getApplication()).getAuthManager().updateScreenName(name);
                        }
                    }
                })
                .create();
    }
}
