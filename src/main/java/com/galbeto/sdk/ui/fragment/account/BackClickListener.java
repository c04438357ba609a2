/*
 * Handles the login screen's back button: it logs a back click, tells the fragment's mediator that
 * login back was pressed, then runs the activity's normal back handling.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class BackClickListener implements View.OnClickListener {

    final LoginBaseFragment fragment;

    BackClickListener(LoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.trackLabel(GATracking.Label.BACK);
        fragment.getMediator().onLoginBackPressed();
        fragment.getActivity().onBackPressed();
    }
}
