package com.galbeto.sdk.ui.fragment.account;

import android.view.View;

/**
 * The empty-state button opens search.
 */
class EmptyButtonClickListener2 implements View.OnClickListener {

    final WhoLikedMeFragment fragment;

    EmptyButtonClickListener2(WhoLikedMeFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getMediator().showHome();
    }
}
