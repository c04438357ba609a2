/*
 * Empty implementations of all three callbacks, so an anonymous subclass like the one in
 * PaymentDialog needs only one override.
 */
package com.galbeto.sdk.ui.dialog;

/**
 * DialogListener that does nothing; subclasses override only the answers they act on.
 */
public class SimpleDialogCallback implements DialogListener {
    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onCancel() {
    }
}
