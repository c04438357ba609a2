/*
 * A GET for one page of likes. Callers get further pages by creating a new action for each page
 * number.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.WhoLikedMeData;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * One page of the users who liked the current user.
 */
public class WhoLikedMeAction extends ServerAction<ServerResponse<WhoLikedMeData>> {
    private int page;

    public WhoLikedMeAction(int page) {
        this.page = page;
    }

    @Override
    public String getUrl() {
        return "/likes/whoLikedMe";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // The page number is sent as given, and this class checks no bounds on it.
        params.put("page", new SingleParamValue<>(page));
    }

    public int getPage() {
        return page;
    }
}
