/*
 * Reports a push notification click with a POST to the track-click endpoint. The constructor
 * stores the tracking code and both tokens, and onRequestCreate copies them unchanged into the
 * 'authToken', 'accessToken' and 'tc' params, putting null values as they are.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class TrackPushClickAction extends ServerAction<ServerResponse> {

    /**
     * Tracking code passed in as tc and sent under the same key.
     */
    private String pushTc;
    private String authToken;
    private String accessToken;

    public TrackPushClickAction(String tc, String authToken, String accessToken) {
        pushTc = tc;
        this.authToken = authToken;
        this.accessToken = accessToken;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        params.put("authToken", new SingleParamValue<String>(authToken));
        params.put("accessToken", new SingleParamValue<String>(accessToken));
        params.put("tc", new SingleParamValue<String>(pushTc));
    }

    @Override
    public String getUrl() {
        return "/pushNotification/trackClick";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }
}
