/*
 * Builds a POST that binds a push registration id to a user. The constructor keeps both ids, and
 * onRequestCreate sends them as two parameters. The user id comes from the caller and is not read
 * from the ServerSession argument.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Binds a push registration id to the user.
 */
public class PushAuthAction extends ServerAction<ServerResponse> {
    private String userId;
    private String registrationId;

    public PushAuthAction(String userId, String registrationId) {
        this.userId = userId;
        this.registrationId = registrationId;
    }

    @Override
    public String getUrl() {
        return "/pushNotification/auth";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // Neither value is checked, so a null or empty registration id is passed along as is.
        params.put("userId", new SingleParamValue<>(userId));
        params.put("registrationId", new SingleParamValue<>(registrationId));
    }

    public String getUserId() {
        return userId;
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
