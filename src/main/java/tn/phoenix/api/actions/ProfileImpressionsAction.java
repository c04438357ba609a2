/*
 * Builds a POST that reports which profiles were shown in lists. The constructor keeps the list of
 * user ids, and onRequestCreate joins them into one comma-separated parameter.
 */
package tn.phoenix.api.actions;

import java.util.List;
import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Reports which profiles were shown in lists.
 */
public class ProfileImpressionsAction extends ServerAction<ServerResponse> {
    private List<String> userIds;

    public ProfileImpressionsAction(List<String> userIds) {
        this.userIds = userIds;
    }

    @Override
    public String getUrl() {
        return "/profile/impressions";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // Example: ids a, b and c are sent as "a,b,c". An empty list sends an empty string, and a
        // null list makes String.join throw NullPointerException.
        params.put("userIds", new SingleParamValue<>(String.join(",", userIds)));
    }

    public List<String> getUserIds() {
        return userIds;
    }
}
