/*
 * Reads item.user at tap time, so it opens whichever profile was bound last; before any bind, that
 * is null.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

/**
 * Opens the user's profile.
 */
class UserFavoriteProfileClickListener implements View.OnClickListener {
    final UserFavoriteListItem item;

    UserFavoriteProfileClickListener(UserFavoriteListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.app.getFragmentMediator().showProfile(item.user);
    }
}
