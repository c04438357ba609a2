/*
 * Hands the item's user field to the app fragment mediator's openChat, whichever view was clicked.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

/**
 * Opens a chat with the item's user.
 */
class UserFavoriteClickListener implements View.OnClickListener {
    final UserFavoriteListItem item;

    UserFavoriteClickListener(UserFavoriteListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.app.getFragmentMediator().openChat(item.user);
    }
}
