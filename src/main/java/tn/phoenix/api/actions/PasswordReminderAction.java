/*
 * Builds the POST that asks for a password reminder. The constructor keeps the email,
 * onRequestCreate sends it, and the answer is read into the nested Data holder.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Asks the server to send a password reminder to the email; the answer carries a message to show.
 */
public class PasswordReminderAction extends ServerAction<ServerResponse<PasswordReminderAction.Data>> {
    private String email;

    public PasswordReminderAction(String email) {
        this.email = email;
    }

    @Override
    public String getUrl() {
        return "/password/remind";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // The email is sent as given, without any format or null check.
        params.put("email", new SingleParamValue<>(email));
    }

    /**
     * Carries the message from the answer. Nothing in code sets it, so it is null unless response
     * parsing fills it.
     */
    public static class Data {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
