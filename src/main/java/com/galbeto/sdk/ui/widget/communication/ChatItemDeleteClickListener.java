/*
 * Forwards a click on a chat list item to its callback's onDeleteItem, passing the item's view
 * holder.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

class ChatItemDeleteClickListener implements View.OnClickListener {

    final PrivateChatListItem item;

    ChatItemDeleteClickListener(PrivateChatListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A null callback makes the click do nothing.
        if (item.callback != null) item.callback.onDeleteItem(item.viewHolder);
    }
}
