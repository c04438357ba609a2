/*
 * Carries the picked RoomInfo to whoever opens the room; the reference is stored and returned
 * unchanged.
 */
package com.galbeto.sdk.events.chat;

import tn.network.core.models.data.chatrooms.RoomInfo;

/**
 * Posted when a room is picked from the room list.
 */
public class OpenChatRoomEvent {
    private final RoomInfo roomInfo;

    public OpenChatRoomEvent(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }
}
