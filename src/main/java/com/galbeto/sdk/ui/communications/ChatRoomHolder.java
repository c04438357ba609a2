/*
 * Row holder for ChatRoomListAdapter that keeps a reference to the adapter that made it.
 */
package com.galbeto.sdk.ui.communications;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ChatRoomHolder extends RecyclerView.ViewHolder {
	final ChatRoomListAdapter adapter;

	ChatRoomHolder(ChatRoomListAdapter chatRoomListAdapter, View itemView) {
		super(itemView);
		adapter = chatRoomListAdapter;
	}
}
