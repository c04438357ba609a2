/*
 * Click listener that keeps its RegistrationFragment and forwards every click, whatever the view,
 * to goBack.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

/**
 * The registration screen's back button.
 */
class RegistrationBackClickListener implements View.OnClickListener {

    final RegistrationFragment fragment;

    RegistrationBackClickListener(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
