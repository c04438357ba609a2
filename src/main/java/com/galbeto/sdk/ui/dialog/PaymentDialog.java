/*
 * Sets up a two-button AlertDialogFragment with the upgrade text on the positive button and a
 * callback that reads the arguments only when that button is pressed.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.R;

import tn.network.core.models.data.payment.PaymentVariantData;

/**
 * Offers an upgrade; the positive button opens the payment page for the "payment_data" variant,
 * started for the "user_id" user.
 */
public class PaymentDialog extends AlertDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMessage(getString(R.string.payment_dialog_message));
        setPositiveText(getString(R.string.payment_dialog_upgrade));
        setButtons(DialogButton.NEGATIVE, DialogButton.POSITIVE);
        setListener(new SimpleDialogCallback() {
            @Override
            public void onPositive() {
                // The arguments are read at click time rather than in onCreate, so they must still
                // be present then. A missing "payment_data" or "user_id" is passed on as null.
                PaymentVariantData data = getArguments().getParcelable("payment_data");
                ((DatingApplication) getActivity().getApplication()).getFragmentMediator()
                        .showPaymentPage(data, getArguments().getString("user_id"));
            }
        });
    }
}
