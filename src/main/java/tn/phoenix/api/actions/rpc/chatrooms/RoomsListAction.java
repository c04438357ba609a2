/*
 * Sends chatrooms.list with no params and reads the result data as a list of RoomInfo.
 */
package tn.phoenix.api.actions.rpc.chatrooms;

import java.util.List;

import tn.network.core.models.data.chatrooms.RoomInfo;
import tn.phoenix.api.actions.rpc.RPCAction;

/**
 * The group chat rooms.
 */
public class RoomsListAction extends RPCAction<List<RoomInfo>> {
    public RoomsListAction() {
    }

    @Override
    public String getUrl() {
        return "chatrooms.list";
    }
}
