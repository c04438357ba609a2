/*
 * Click listener for the registration button that forwards each click to the parent login
 * fragment's onJoinNowClick.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;

import com.galbeto.sdk.ui.fragment.BaseLoginFragment;

class RegisterClickListener implements View.OnClickListener {

    final AuthButtonsFragment owner;
    final BaseLoginFragment parent;

    RegisterClickListener(AuthButtonsFragment owner, BaseLoginFragment parent) {
        this.owner = owner;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.onJoinNowClick();
    }
}
