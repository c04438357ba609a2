/*
 * Sends a POST to "/block/add" with the blocked profile's id as userId. The whole Profile is kept
 * so the callback gets the object itself, not only its id.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Blocks a user.
 */
public class BlockUserAction extends ServerAction<ServerResponse> {
    private Profile user;

    public BlockUserAction(Profile user) {
        this.user = user;
    }

    @Override
    public String getUrl() {
        return "/block/add";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // The id is read when the request is built, so user must be non-null by then; a null user
        // throws and the failure reaches the listener.
        params.put("userId", new SingleParamValue<>(user.getId()));
    }

    public Profile getUser() {
        return user;
    }

    public String getUserId() {
        return user.getId();
    }
}
