/*
 * Builds a POST that records a visit to one profile. The constructor stores the visited user's id,
 * and onRequestCreate sends it as userId.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Records that the current user viewed a profile.
 */
public class ProfileVisitAction extends ServerAction<ServerResponse> {
    private String userId;

    public ProfileVisitAction(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return "/profile/visit";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // The id is sent unchanged, with no null check. getUserId returns it afterwards.
        params.put("userId", new SingleParamValue<>(userId));
    }

    public String getUserId() {
        return userId;
    }
}
