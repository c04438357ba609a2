/*
 * Builds a POST that sends a private message. The constructor keeps the recipient, the MailType
 * and the body, and onRequestCreate sends all three, the type by its enum name. The answer is
 * parsed as the stored MailMessagePhoenix.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.MailMessagePhoenix;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Sends a private message; the answer is the stored message.
 */
public class SendMessageAction extends ServerAction<ServerResponse<MailMessagePhoenix>> {
    private String recipientId;
    private MailType type;
    private String body;

    public SendMessageAction(String recipientId, MailType type, String body) {
        this.recipientId = recipientId;
        this.type = type;
        this.body = body;
    }

    @Override
    public String getUrl() {
        return "/chat/send";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        params.put("recipientId", new SingleParamValue<>(recipientId));
        // type must be non-null, since name() is called on it. Renaming a MailType constant
        // changes the value sent.
        params.put("type", new SingleParamValue<>(type.name()));
        // The body is sent as given, with no length or empty check.
        params.put("body", new SingleParamValue<>(body));
    }

    public String getRecipientId() {
        return recipientId;
    }

    /**
     * Named getMailType because a no-argument getType already returns the RequestType inherited
     * from ServerAction, and Java allows only one such method.
     */
    public MailType getMailType() {
        return type;
    }

    public String getBody() {
        return body;
    }
}
