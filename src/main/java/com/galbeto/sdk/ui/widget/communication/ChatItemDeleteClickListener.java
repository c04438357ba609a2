package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

class ChatItemDeleteClickListener implements View.OnClickListener {

    final PrivateChatListItem item;

    ChatItemDeleteClickListener(PrivateChatListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Tapping does nothing without a callback; the receiver decides what deleting means for
        // this view holder.
        if (item.callback != null) item.callback.onDeleteItem(item.viewHolder);
    }
}
