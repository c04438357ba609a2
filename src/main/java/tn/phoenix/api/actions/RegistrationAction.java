/*
 * Builds the POST that creates an account. The constructor takes every form value at once, and
 * onRequestCreate turns each into one request parameter, always putting all nine keys even when a
 * value is null or zero. The answer is parsed as AuthData.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.AuthData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Creates an account and logs it in; AuthData tells whether the funnel is still to do.
 */
public class RegistrationAction extends ServerAction<ServerResponse<AuthData>> {
    private String login;
    private String password;
    private Gender gender;
    private Gender targetGender;
    private long birthday;
    private String location;
    private String screenName;
    private String fbToken;
    private String gPlusToken;

    public RegistrationAction(String login, String password, Gender gender, Gender targetGender, long birthday, String location, String screenName, String fbToken, String gPlusToken) {
        this.login = login;
        this.password = password;
        this.gender = gender;
        this.targetGender = targetGender;
        this.birthday = birthday;
        this.location = location;
        this.screenName = screenName;
        this.fbToken = fbToken;
        this.gPlusToken = gPlusToken;
    }

    @Override
    public String getUrl() {
        return "/registration";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // The login field is sent under the key email, not login. Whatever the caller passes as
        // login therefore reaches the server as email.
        params.put("email", new SingleParamValue<>(login));
        params.put("password", new SingleParamValue<>(password));
        // Genders are sent by their getName value. A null gender does not throw here; it yields a
        // parameter holding null.
        params.put("gender", new SingleParamValue<>(gender != null ? gender.getName() : null));
        params.put("targetGender", new SingleParamValue<>(targetGender != null ? targetGender.getName() : null));
        // birthday is a primitive long and is passed through untouched, so a caller that never had
        // a value still sends 0 rather than leaving the key out.
        params.put("birthday", new SingleParamValue<>(birthday));
        params.put("location", new SingleParamValue<>(location));
        params.put("screenName", new SingleParamValue<>(screenName));
        // Both social token keys are put even when their values are null.
        params.put("fbToken", new SingleParamValue<>(fbToken));
        params.put("gPlusToken", new SingleParamValue<>(gPlusToken));
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getFbToken() {
        return fbToken;
    }

    /**
     * The lowercase g after get follows the field name gPlusToken as written.
     */
    public String getgPlusToken() {
        return gPlusToken;
    }
}
