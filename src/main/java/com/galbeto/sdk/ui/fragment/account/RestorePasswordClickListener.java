/*
 * Handles the forgot-password link. It logs a restore-password click, asks the parent login host
 * to show password restore, then records a custom analytics event.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class RestorePasswordClickListener implements View.OnClickListener {

    final LoginBaseFragment fragment;

    RestorePasswordClickListener(LoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.trackLabel(GATracking.Label.RESTORE_PASSWORD);
        fragment.parentHost.showPasswordRestore();
        fragment.getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent.LOGIN_CLICK_RETRIEVEPWDICON_OK);
    }
}
