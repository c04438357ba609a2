/*
 * Loads one profile. The no-argument constructor leaves userId null, which makes the action an
 * own-profile request: no userId parameter is sent and isOwnProfileRequest returns true. The
 * afterLogin flag is kept on the action for callers and never goes into the request.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Loads a profile: the given user's, or the logged-in user's own when no user id is given.
 */
public class ProfileAction extends ServerAction<ServerResponse<Profile>> {
    private String userId;
    private boolean afterLogin;

    public ProfileAction() {
    }

    public ProfileAction(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return "/profile";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // Example: new ProfileAction("42") sends userId=42, while new ProfileAction() sends
        // nothing. new ProfileAction(null) also counts as an own-profile request.
        if (userId != null) {
            params.put("userId", new SingleParamValue<>(userId));
        }
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAfterLogin() {
        return afterLogin;
    }

    public boolean isOwnProfileRequest() {
        return userId == null;
    }

    public void setAfterLogin(boolean afterLogin) {
        this.afterLogin = afterLogin;
    }

    /** The server's answer asks to continue with the registration funnel. */
    public boolean isRedirectFunnel() {
        // This returns false until a response exists. After that, the response meta is read, and
        // only a redirect exactly equal to funnel, compared case-sensitively, gives true.
        return getResponse() != null && "funnel".equals(getResponse().getMeta().getRedirect());
    }
}
