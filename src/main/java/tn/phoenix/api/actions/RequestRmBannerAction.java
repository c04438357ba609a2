/*
 * Loads the list of remarketing banners for a zone, with the path chosen per action. The
 * three-argument constructor takes a path, such as the url from RemarketingBannerAction.Data; the
 * two-argument one falls back to a fixed list path. Only the zone is sent, and the container is
 * carried for the caller.
 */
package tn.phoenix.api.actions;

import java.util.List;
import java.util.Map;

import tn.network.core.models.data.RemarketingBanner;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Loads the remarketing banners of a zone from the given path (or the default list path).
 */
public class RequestRmBannerAction extends ServerAction<ServerResponse<RequestRmBannerAction.Data>> {
    private String zone;
    /**
     * Null unless set by the three-argument constructor. getUrl checks it on every call.
     */
    private String url;
    private Object bannerContainer;

    public RequestRmBannerAction(String zone, Object bannerContainer) {
        this.zone = zone;
        this.bannerContainer = bannerContainer;
    }

    public RequestRmBannerAction(String zone, String url, Object bannerContainer) {
        this.zone = zone;
        this.url = url;
        this.bannerContainer = bannerContainer;
    }

    @Override
    public String getUrl() {
        // Example: new RequestRmBannerAction(z, "/x", c) requests /x. Passing null as the path, or
        // using the two-argument constructor, requests /remarketing/bannerList.
        return url != null ? url : "/remarketing/bannerList";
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

    /**
     * Holds the answer. The banner list stays null unless response parsing fills it.
     */
    public static class Data {
        private List<RemarketingBanner> remarketingBannerList;

        public List<RemarketingBanner> getRemarketingBannerList() {
            return remarketingBannerList;
        }
    }
}
