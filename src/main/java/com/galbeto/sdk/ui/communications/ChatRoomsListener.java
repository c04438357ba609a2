/*
 * Callbacks for a picked room and for a refreshed room list.
 */
package com.galbeto.sdk.ui.communications;

import tn.network.core.models.data.chatrooms.RoomInfo;

public interface ChatRoomsListener {
	void onRoomSelected(RoomInfo room);

	void onRoomsRefreshed();
}
