/*
 * Builds a POST that sets the photo safe mode. The constructor keeps a SafeMode, and
 * onRequestCreate sends it as the mode parameter.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.SafeMode;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Sets the photo safe mode.
 */
public class SafeModeAction extends ServerAction<ServerResponse> {
    private SafeMode mode;

    public SafeModeAction(SafeMode mode) {
        this.mode = mode;
    }

    @Override
    public String getUrl() {
        return "/settings/safeMode";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // The enum constant's name() is sent, so renaming a constant changes the value sent. mode
        // must be non-null here.
        params.put("mode", new SingleParamValue<>(mode.name()));
    }

    public SafeMode getMode() {
        return mode;
    }
}
