/*
 * Sends the user to the home screen through the matches fragment's mediator when the empty-state
 * button is tapped.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;

class EmptyButtonClickListener implements View.OnClickListener {

    final MatchesListFragment fragment;

    EmptyButtonClickListener(MatchesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getMediator().showHome();
    }
}
