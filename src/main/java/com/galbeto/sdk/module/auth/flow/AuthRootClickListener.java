/*
 * Listens for taps on the auth screen root and asks the fragment's mediator to hide the keyboard,
 * looking up both the mediator and the activity at tap time.
 */
package com.galbeto.sdk.module.auth.flow;

import android.view.View;

/**
 * A tap on the auth screen's background closes the keyboard.
 */
class AuthRootClickListener implements View.OnClickListener {

    final AuthFragment fragment;

    AuthRootClickListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getMediator().hideKeyboard(fragment.getActivity());
    }
}
