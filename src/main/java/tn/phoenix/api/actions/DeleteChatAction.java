/*
 * Builds the POST that deletes the conversation with one user. The constructor stores the user id,
 * and onRequestCreate copies it into the request parameters when the request is built.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Deletes the conversation with a user for the current user.
 */
public class DeleteChatAction extends ServerAction<ServerResponse> {
    private String userId;

    public DeleteChatAction(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return "/chat/delete";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // The stored id is sent unchanged, with no null or empty check. getUserId returns the same
        // value after the call.
        params.put("userId", new SingleParamValue<>(userId));
    }

    public String getUserId() {
        return userId;
    }
}
