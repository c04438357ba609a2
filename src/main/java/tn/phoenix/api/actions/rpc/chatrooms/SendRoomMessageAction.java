/*
 * Sends chatrooms.send with a room id and a body, and reads the result data as a single
 * ChatRoomMessage. Other members receive the message as a chatRoomMessage push event, which
 * RPCTransport posts to the API.
 */
package tn.phoenix.api.actions.rpc.chatrooms;

import java.util.Map;

import tn.network.core.models.rpc.ChatRoomMessage;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;
import tn.phoenix.api.actions.rpc.RPCAction;

/**
 * Posts a message in a room; the server pushes it to every member.
 */
public class SendRoomMessageAction extends RPCAction<ChatRoomMessage> {
    private String roomId;
    private String body;

    public SendRoomMessageAction(String roomId, String body) {
        this.roomId = roomId;
        this.body = body;
    }

    @Override
    public String getUrl() {
        return "chatrooms.send";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // RPCTransport collects params in a LinkedHashMap, so the JSON params keep roomId before
        // body.
        params.put("roomId", new SingleParamValue<>(roomId));
        params.put("body", new SingleParamValue<>(body));
    }

    public String getRoomId() {
        return roomId;
    }

    public String getBody() {
        return body;
    }
}
