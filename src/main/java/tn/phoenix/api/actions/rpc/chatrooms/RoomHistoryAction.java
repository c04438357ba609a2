/*
 * Sends chatrooms.history with a room id and reads the result data as a list of ChatRoomMessage.
 * getResponseType resolves RPCAction's type variable to that list type, so Gson builds
 * ChatRoomMessage objects and not bare maps.
 */
package tn.phoenix.api.actions.rpc.chatrooms;

import java.util.List;
import java.util.Map;

import tn.network.core.models.rpc.ChatRoomMessage;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;
import tn.phoenix.api.actions.rpc.RPCAction;

/**
 * The latest messages of a room, newest first.
 */
public class RoomHistoryAction extends RPCAction<List<ChatRoomMessage>> {
    private String roomId;

    public RoomHistoryAction(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public String getUrl() {
        return "chatrooms.history";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        params.put("roomId", new SingleParamValue<>(roomId));
    }

    public String getRoomId() {
        return roomId;
    }
}
