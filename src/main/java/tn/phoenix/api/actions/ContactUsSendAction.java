/*
 * Sends a POST to "/contactUs/send" with three form fields in the order categoryId, subjectId,
 * text, and parses a ContactUsSendStatus. Null fields go out as empty values instead of being left
 * out. Form encoding escapes the free text, so any characters may be sent. The getters let the
 * callback see what was sent.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ContactUsSendStatus;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Sends a contact-us message.
 */
public class ContactUsSendAction extends ServerAction<ServerResponse<ContactUsSendStatus>> {
    private String categoryId;
    private String subjectId;
    private String text;

    public ContactUsSendAction(String categoryId, String subjectId, String text) {
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.text = text;
    }

    @Override
    public String getUrl() {
        return "/contactUs/send";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        params.put("categoryId", new SingleParamValue<>(categoryId));
        params.put("subjectId", new SingleParamValue<>(subjectId));
        params.put("text", new SingleParamValue<>(text));
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getText() {
        return text;
    }
}
