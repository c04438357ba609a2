/*
 * Builds a POST that records a visit to a payment page. The constructor keeps the via value and a
 * user id that may be absent, and onRequestCreate sends both.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Records that a payment page was opened from a place (via), optionally about a user.
 */
public class SendPaymentZoneAction extends ServerAction<ServerResponse> {
    private String via;
    private String userId;

    public SendPaymentZoneAction(String via, String userId) {
        this.via = via;
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return "/payment/zone/visit";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        params.put("via", new SingleParamValue<>(via));
        // userId is put even when null, so a visit not tied to a user still puts both keys into
        // params.
        params.put("userId", new SingleParamValue<>(userId));
    }

    public String getVia() {
        return via;
    }

    public String getUserId() {
        return userId;
    }
}
