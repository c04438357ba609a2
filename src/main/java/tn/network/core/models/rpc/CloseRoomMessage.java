/*
 * Carries only the closed room's id and reaches listeners as an ApiMessage.
 */
package tn.network.core.models.rpc;

import tn.network.core.models.messages.ApiMessage;

/**
 * Server push: the room the user is in was closed.
 */
public class CloseRoomMessage extends ApiMessage {
    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}
