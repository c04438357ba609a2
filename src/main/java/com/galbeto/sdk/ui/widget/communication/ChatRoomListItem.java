/*
 * A chat room row that inflates its layout, finds the name and count views, and attaches a click
 * listener built with this row. setRoomInfo has to come after construction because it writes into
 * the views found in initViews. It also keeps the room in a package-visible field that other code
 * in the same package can read.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;

import tn.network.core.models.data.chatrooms.RoomInfo;

public class ChatRoomListItem extends RelativeLayout {
    RoomInfo roomInfo;
    private TextView nameView;
    private TextView countView;

    public ChatRoomListItem(Context context) {
        super(context);
        initViews();
    }

    protected int getLayoutId() {
        return LayoutIds.list_item_communications_chat_room;
    }

    protected void initViews() {
        inflate(getContext(), getLayoutId(), this);
        nameView = (TextView) findViewById(ViewIds.public_chat_room_name);
        countView = (TextView) findViewById(ViewIds.public_chat_users_counter);
        setOnClickListener(new ChatRoomListItemClickListener(this));
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        nameView.setText(roomInfo.getTitle());
        // The participant count is followed by a space and the localized participants string.
        countView.setText(String.valueOf(roomInfo.getCount()) + " " + getResources().getString(StringResources.chat_participants));
    }

}
