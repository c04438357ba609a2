/*
 * Asks for the profiles behind a list of member ids with chatrooms.vcards. The result data is read
 * as a list of Profile.
 */
package tn.phoenix.api.actions.rpc.chatrooms;

import java.util.List;
import java.util.Map;

import tn.network.core.models.data.profile.Profile;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;
import tn.phoenix.api.actions.rpc.RPCAction;

/**
 * Profiles of room members by id.
 */
public class RoomVCardRequestAction extends RPCAction<List<Profile>> {
    private List<String> userIds;

    public RoomVCardRequestAction(List<String> userIds) {
        this.userIds = userIds;
    }

    @Override
    public String getUrl() {
        return "chatrooms.vcards";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // The list itself is the value; RPCTransport turns it into a JSON array with toJsonTree.
        // UploadPhotosByUrlsAction, by contrast, turns its list into a JSON string itself.
        params.put("userIds", new SingleParamValue<>(userIds));
    }

    public List<String> getUserIds() {
        return userIds;
    }
}
