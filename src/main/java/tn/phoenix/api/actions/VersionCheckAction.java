/*
 * A GET carrying the running version as appVersion. The answer's data parses into the nested Data,
 * which says whether this version is still accepted and gives updateUrl.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Asks whether this app version is still supported.
 */
public class VersionCheckAction extends ServerAction<ServerResponse<VersionCheckAction.Data>> {
    private String appVersion;

    public VersionCheckAction(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public String getUrl() {
        return "/version/check";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        params.put("appVersion", new SingleParamValue<>(appVersion));
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Gson fills both fields by name. A missing supported key leaves it false, so such an answer
     * reads as unsupported.
     */
    public static class Data {
        private boolean supported;
        private String updateUrl;

        public boolean isSupported() {
            return supported;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }
    }
}
