/*
 * Click handler for the list's search button that asks the fragment's mediator to show the home
 * screen.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

class ChatSearchClickListener implements View.OnClickListener {
    final PrivateChatListFragment fragment;

    ChatSearchClickListener(PrivateChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getMediator().showHome();
    }
}
