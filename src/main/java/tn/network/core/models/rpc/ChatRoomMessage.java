/*
 * Read-only push payload with room id, author id, body and a long time value; as an ApiMessage it
 * reaches PhoenixAPI's MessageListener, and unset fields read as null or 0.
 */
package tn.network.core.models.rpc;

import tn.network.core.models.messages.ApiMessage;

/**
 * Server push: a message posted in a group chat room.
 */
public class ChatRoomMessage extends ApiMessage {
    private String roomId;
    private String userId;
    private String body;
    private long time;

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getBody() {
        return body;
    }

    public long getTime() {
        return time;
    }
}
