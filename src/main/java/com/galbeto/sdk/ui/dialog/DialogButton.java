/*
 * Names the buttons that the dialogs here pass to setButtons.
 */
package com.galbeto.sdk.ui.dialog;

/**
 * Buttons an AlertDialogFragment can show.
 */
public enum DialogButton {
    POSITIVE, NEGATIVE
}
