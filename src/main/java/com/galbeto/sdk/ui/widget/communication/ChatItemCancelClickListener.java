/*
 * Forwards a tap on a chat list item's cancel control to that item's callback, passing the item's
 * view holder so the receiver knows which row was meant.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

class ChatItemCancelClickListener implements View.OnClickListener {

    final PrivateChatListItem item;

    ChatItemCancelClickListener(PrivateChatListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Tapping does nothing without a callback; the receiver decides what cancelling means for
        // this view holder.
        if (item.callback != null) item.callback.onCancelItem(item.viewHolder);
    }
}
