/*
 * onCancel is called instead when the picker is cancelled.
 */
package com.galbeto.sdk.ui.dialog;

/**
 * Receives the date picked in an AgePickerDialog, in milliseconds.
 */
public interface AgePickerListener {
    void onDateSelected(long time);

    void onCancel();
}
