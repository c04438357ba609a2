/*
 * Builds one of two AlertDialogs from the application's flirt-cast manager. When the manager
 * reports no messages, it shows a plain notice with OK. Otherwise it shows a single-choice list of
 * the messages with cancel and send buttons. The current choice lives in the selected field: the
 * item listener writes it and the send listener reads it, so the message text and its index reach
 * sendFlirtcast together.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.R;

import java.util.List;

/**
 * Lets the user pick one of the server's flirt-cast messages and sends it to the users found by
 * the search. Without messages it says there is nothing to send.
 */
public class FlirtBombDialog extends DialogFragment {

    /**
     * Index into messages of the checked row. It starts at 0, so the first message is preselected
     * and is the one sent if the user taps send without choosing.
     */
    private int selected;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatingApplication app = (DatingApplication) getActivity().getApplication();
        final List<String> messages = app.getFlirtCastManager().getMessages();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.flirtbomb_title);
        if (!app.getFlirtCastManager().hasMessages()) {
            return builder.setMessage(R.string.flirtbomb_no_messages)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
        return builder
                .setSingleChoiceItems(messages.toArray(new CharSequence[messages.size()]), selected,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selected = which;
                            }
                        })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.flirtbomb_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        app.getAuthManager().sendFlirtcast(messages.get(selected), selected);
                    }
                })
                .create();
    }
}
