/*
 * A parameterless GET whose answer getResponseType reads as ServerResponse carrying StickersData.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.StickersData;

/**
 * The stickers that can be sent.
 */
public class StickersAction extends ServerAction<ServerResponse<StickersData>> {
    public StickersAction() {
    }

    @Override
    public String getUrl() {
        return "/chat/stickers";
    }
}
