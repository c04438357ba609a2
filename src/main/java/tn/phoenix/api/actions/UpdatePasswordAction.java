/*
 * POSTs the current and the new password together, so one request carries both. With plain
 * ServerResponse as the type argument, the answer has no typed data; failures are read from its
 * status and meta.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Changes the logged-in user's password; errors come back in meta.
 */
public class UpdatePasswordAction extends ServerAction<ServerResponse> {
    private String oldPassword;
    private String password;

    public UpdatePasswordAction(String oldPassword, String password) {
        this.oldPassword = oldPassword;
        this.password = password;
    }

    @Override
    public String getUrl() {
        return "/password/change";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // Both strings go out unchanged; the class has no getters for them, so they cannot be read
        // back from the action.
        params.put("oldPassword", new SingleParamValue<>(oldPassword));
        params.put("password", new SingleParamValue<>(password));
    }
}
