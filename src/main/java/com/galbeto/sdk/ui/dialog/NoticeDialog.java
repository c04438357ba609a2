/*
 * Fills an AlertDialogFragment with the notice title and message and a single positive button, and
 * sets no listener.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;

import com.galbeto.sdk.R;

/**
 * The one-time notice the onboarding shows at start.
 */
public class NoticeDialog extends AlertDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.notice_dialog_title));
        setMessage(getString(R.string.notice_dialog_message));
        setButtons(DialogButton.POSITIVE);
    }
}
