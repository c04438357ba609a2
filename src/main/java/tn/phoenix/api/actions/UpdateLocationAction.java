/*
 * POSTs a coordinate pair as two separate parameters. The answer carries no typed data, so only
 * isSuccess and the status matter.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Sends the device location.
 */
public class UpdateLocationAction extends ServerAction<ServerResponse> {
    private double latitude;
    private double longitude;

    public UpdateLocationAction(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String getUrl() {
        return "/location/update";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // The doubles are boxed into their own values, and no range check is made here, so
        // whatever the caller passes reaches the server unchanged.
        params.put("latitude", new SingleParamValue<>(latitude));
        params.put("longitude", new SingleParamValue<>(longitude));
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
