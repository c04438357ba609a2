/*
 * Shows chat rooms as rows built by the application's view factory, with at most one row marked
 * selected.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.widget.communication.ChatRoomListItem;

import java.util.List;

import tn.network.core.models.data.chatrooms.RoomInfo;

public class ChatRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Index of the highlighted row; -1, or any index with no row, leaves every row unselected.
	 */
	protected int selectedPosition = -1;
	protected List<RoomInfo> rooms;

	private DatingApplication app;

	public ChatRoomListAdapter(Context context, List<RoomInfo> rooms) {
		this.app = (DatingApplication)context.getApplicationContext();
		// The list is kept by reference and not copied, so the owner can refill it and then
		// notify.
		this.rooms = rooms;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		ChatRoomListItem itemView = app.getViewFactory().createChatRoomListItem();
		itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
				RecyclerView.LayoutParams.WRAP_CONTENT));
		return new ChatRoomHolder(this, itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder rh, int i) {
		ChatRoomListItem item = (ChatRoomListItem) rh.itemView;
		item.setRoomInfo(rooms.get(i));
		item.setSelected(i == selectedPosition);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is reordered.
		return position;
	}

	@Override
	public int getItemCount() {
		return rooms.size();
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// Every row is rebound, which clears the old highlight and draws the new one.
		notifyDataSetChanged();
	}
}
