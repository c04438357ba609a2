/*
 * Sends a POST to "/likeOrNot/vote" with the fields userId and like. The boolean goes out as
 * "true" or "false" through String.valueOf; both values stay readable so the callback knows which
 * user got which vote.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Likes (or skips) a user of the like-or-not gallery.
 */
public class AddUserLikeAction extends ServerAction<ServerResponse> {
    private String userId;
    private boolean like;

    public AddUserLikeAction(String userId, boolean like) {
        this.userId = userId;
        this.like = like;
    }

    @Override
    public String getUrl() {
        return "/likeOrNot/vote";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        params.put("userId", new SingleParamValue<>(userId));
        // Added after userId, and the ordered map keeps that field order in the form body.
        params.put("like", new SingleParamValue<>(like));
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLike() {
        return like;
    }
}
