/*
 * Turns a tap on a chat room list row into an OpenChatRoomEvent for that row's roomInfo, posted on
 * the application's event bus. The listener itself opens nothing.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.chat.OpenChatRoomEvent;

class ChatRoomListItemClickListener implements View.OnClickListener {

    final ChatRoomListItem item;

    ChatRoomListItemClickListener(ChatRoomListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ((DatingApplication)item.getContext().getApplicationContext())
                .getEventBus().post(new OpenChatRoomEvent(item.roomInfo));
    }
}
