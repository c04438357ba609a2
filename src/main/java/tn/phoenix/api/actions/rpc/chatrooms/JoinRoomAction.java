/*
 * Sends chatrooms.join with the room id over the RPC socket. The result data is typed as a string
 * map, so a success answer must fit that shape too. If it does not, RPCTransport.parse rethrows
 * and the action ends with an exception.
 */
package tn.phoenix.api.actions.rpc.chatrooms;

import java.util.Map;

import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;
import tn.phoenix.api.actions.rpc.RPCAction;

/**
 * Joins a room; on error the data holds the reasons by key.
 */
public class JoinRoomAction extends RPCAction<Map<String, String>> {
    private String roomId;

    public JoinRoomAction(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public String getUrl() {
        return "chatrooms.join";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        params.put("roomId", new SingleParamValue<>(roomId));
    }

    public String getRoomId() {
        return roomId;
    }
}
