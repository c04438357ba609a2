/*
 * Click handler that sends a tap to the back-press handling of the activity hosting the
 * restore-password screen it was built with.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BaseRestorePasswordFragment fragment;

    BackClickListener(BaseRestorePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
