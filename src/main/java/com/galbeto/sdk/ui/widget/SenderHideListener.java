/*
 * Click handler that hides the owner's emoji panel, whichever view was clicked.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class SenderHideListener implements View.OnClickListener {
    final SenderSection owner;

    SenderHideListener(SenderSection owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideEmojiPanel();
    }
}
