/*
 * Click listener that keeps its RegistrationFragment and hands every click to submitRegistration,
 * which does the checking.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

/**
 * The registration button: checks the form and registers.
 */
class RegisterClickListener implements View.OnClickListener {

    final RegistrationFragment fragment;

    RegisterClickListener(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitRegistration();
    }
}
