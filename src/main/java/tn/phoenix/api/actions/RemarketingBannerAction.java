/*
 * First step of loading remarketing banners: it asks where the banners of a zone are. Only the
 * zone is sent; the banner container stays on the action and is returned unchanged by
 * getBannerContainer. Data.url from the answer can be passed to RequestRmBannerAction's
 * three-argument constructor.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Asks where the remarketing banners of a zone are; the container waits for them.
 */
public class RemarketingBannerAction extends ServerAction<ServerResponse<RemarketingBannerAction.Data>> {
    private String zone;
    /**
     * Typed as Object and never read by this class, so any holder can ride along with the request.
     */
    private Object bannerContainer;

    public RemarketingBannerAction(String zone, Object bannerContainer) {
        this.zone = zone;
        this.bannerContainer = bannerContainer;
    }

    @Override
    public String getUrl() {
        return "/remarketing/banner";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        params.put("zone", new SingleParamValue<>(zone));
    }

    public String getZone() {
        return zone;
    }

    public Object getBannerContainer() {
        return bannerContainer;
    }

    /** url: the path of the zone's banner list (for RequestRmBannerAction). */
    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
