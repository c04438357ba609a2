/*
 * Builds the POST that logs a user in. The constructor keeps the login and password,
 * onRequestCreate adds both as parameters, and the answer comes back as AuthData.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.AuthData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Logs in by login (email or phone) and password; the answer's access token authorizes the session.
 */
public class LoginAction extends ServerAction<ServerResponse<AuthData>> {
    private String login;
    private String password;

    public LoginAction(String login, String password) {
        this.login = login;
        this.password = password;
    }

    @Override
    public String getUrl() {
        return "/login";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // No trimming, empty check or null check is done here, so both strings go out exactly as
        // passed. getLogin and getPassword return the same stored values afterwards.
        params.put("login", new SingleParamValue<>(login));
        params.put("password", new SingleParamValue<>(password));
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }
}
