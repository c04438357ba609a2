/*
 * On any click, asks the who-liked-me fragment's mediator to show the home screen.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;

/**
 * The empty-state button opens search.
 */
class WhoLikedMeEmptyButtonClickListener implements View.OnClickListener {

    final WhoLikedMeFragment fragment;

    WhoLikedMeEmptyButtonClickListener(WhoLikedMeFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getMediator().showHome();
    }
}
