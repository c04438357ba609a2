/*
 * Loads "/chat/updates" for one user id with ServerAction's default request type and parses the
 * conversation into ChatHistoryActionData. A null id is still sent, as an empty userId.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ChatHistoryActionData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * One conversation; the server marks its messages to the current user as read.
 */
public class ChatUpdatesAction extends ServerAction<ServerResponse<ChatHistoryActionData>> {
    private String userId;

    public ChatUpdatesAction(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return "/chat/updates";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        params.put("userId", new SingleParamValue<>(userId));
    }

    public String getUserId() {
        return userId;
    }
}
