/*
 * Configures a two-button AlertDialogFragment with rate and later texts. Only the positive answer
 * has behaviour: it asks the fragment mediator to open the store.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.R;

/**
 * Asks the user to rate the app; the positive button opens the store page. The "FROM_KEY"
 * argument holds the RatingSource ordinal.
 */
public class RateTheAppDialog extends AlertDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.rate_app_title));
        setMessage(getString(R.string.rate_app_message));
        setPositiveText(getString(R.string.rate_app_rate));
        setNegativeText(getString(R.string.rate_app_later));
        setButtons(DialogButton.NEGATIVE, DialogButton.POSITIVE);
        // Extending SimpleDialogCallback leaves the negative and cancel answers as no-ops. The
        // activity must still be attached when the positive button fires.
        setListener(new SimpleDialogCallback() {
            @Override
            public void onPositive() {
                ((DatingApplication) getActivity().getApplication()).getFragmentMediator().openStore();
            }
        });
    }
}
