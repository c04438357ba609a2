/*
 * Handles a click that opens a chat list item by logging an analytics event and then passing the
 * item's view holder to the callback's onOpenItem.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.GATracking;

class ChatItemOpenClickListener implements View.OnClickListener {

    final PrivateChatListItem item;

    ChatItemOpenClickListener(PrivateChatListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ((DatingApplication) item.getContext().getApplicationContext()).
                getAnalyticsManager().
                trackEvent(GATracking.CustomEvent.PRIVATECHATLIST_CLICK_CHTITEM_OK);

        // The event is tracked even when no callback is set, and the cast above requires the
        // application to be a DatingApplication.
        if (item.callback != null) item.callback.onOpenItem(item.viewHolder);
    }
}
