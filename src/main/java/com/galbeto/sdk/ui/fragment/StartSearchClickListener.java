/*
 * Click listener for the empty list's start-search button; it asks the fragment's mediator to show
 * the home screen.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

class StartSearchClickListener implements View.OnClickListener {
    final ProfileListFragment fragment;

    StartSearchClickListener(ProfileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getMediator().showHome();
    }
}
