/*
 * Loads "/chat/history" with an offset, plus userId only when the second constructor was used. It
 * relies on ServerAction's default request type, and the answer is parsed into
 * ChatHistoryActionData.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ChatHistoryActionData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * All conversations (latest first) from an offset, or one conversation when a user id is given.
 */
public class ChatHistoryAction extends ServerAction<ServerResponse<ChatHistoryActionData>> {
    private int offset;
    /**
     * Never sent; it only travels with the action to the callback, and the userId constructor
     * leaves it false.
     */
    private boolean syncRequest;
    private String userId;

    public ChatHistoryAction(int offset, boolean syncRequest) {
        this.offset = offset;
        this.syncRequest = syncRequest;
    }

    public ChatHistoryAction(int offset, String userId) {
        this.userId = userId;
        this.offset = offset;
    }

    @Override
    public String getUrl() {
        return "/chat/history";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        params.put("offset", new SingleParamValue<>(offset));
        // A null id leaves the field out entirely, unlike the actions that send an empty value.
        if (userId != null) {
            params.put("userId", new SingleParamValue<>(userId));
        }
    }

    public int getOffset() {
        return offset;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSyncRequest() {
        return syncRequest;
    }
}
