/*
 * Callback contract, and SimpleDialogCallback gives empty defaults for all three calls.
 */
package com.galbeto.sdk.ui.dialog;

/**
 * Receives the button presses and the cancel of an AlertDialogFragment.
 */
public interface DialogListener {
    void onPositive();

    void onNegative();

    void onCancel();
}
