/*
 * Builds a POST that sends a flirtcast. The constructor keeps the message text and its numeric id,
 * onRequestCreate sends both, and the answer is read as FlirtCastData.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.FlirtCastData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Sends a flirtcast message (chosen by its id) to matching users.
 */
public class SendFlirtcastAction extends ServerAction<ServerResponse<FlirtCastData>> {
    private String message;
    private int id;

    public SendFlirtcastAction(String message, int id) {
        this.message = message;
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/flirtcast/send";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        params.put("message", new SingleParamValue<>(message));
        // The text and the id travel side by side, and this class does not check that they belong
        // together.
        params.put("id", new SingleParamValue<>(id));
    }

    public String getMessage() {
        return message;
    }

    public int getId() {
        return id;
    }
}
