package com.galbeto.sdk.ui.widget;

import android.view.View;

/**
 * Although named for removal, this listener opens the user's profile.
 */
class UserFavoriteRemoveListener implements View.OnClickListener {
    final UserFavoriteListItem item;

    UserFavoriteRemoveListener(UserFavoriteListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.app.getFragmentMediator().showProfile(item.user);
    }
}
