/*
 * Starts the parent login fragment's loading state on every click, whichever view was clicked;
 * both fragments are fixed when the listener is built.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;

import com.galbeto.sdk.ui.fragment.BaseLoginFragment;

/**
 * Sends a login button click to the parent login fragment; the owner field is kept but unused
 * here.
 */
class ShowLoginFormClickListener implements View.OnClickListener {

    final AuthButtonsFragment owner;
    final BaseLoginFragment parent;

    ShowLoginFormClickListener(AuthButtonsFragment owner, BaseLoginFragment parent) {
        this.owner = owner;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.onLoadingStarted();
    }
}
