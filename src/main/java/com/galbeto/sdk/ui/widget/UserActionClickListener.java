/*
 * One instance can serve all three action buttons. onClick picks the section's handler by the
 * tapped view's id and passes the view on; taps from views with any other id are ignored.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

import com.galbeto.sdk.ViewIds;

/** Routes a tap on one of the action buttons to the section's chat, wink or favourite handler. */
class UserActionClickListener implements View.OnClickListener {
    final SearchUserActionsSection section;

    UserActionClickListener(SearchUserActionsSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.user_action_chat) {
            section.onChatClicked(v);
        } else if (id == ViewIds.user_action_wink) {
            section.onWinkClicked(v);
        } else if (id == ViewIds.user_action_favorite) {
            section.onFavoriteClicked(v);
        }
    }
}
