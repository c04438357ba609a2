/*
 * Sends a POST to "/account/confirm" with an empty url-encoded form body; there are no parameters
 * to pass.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ServerResponse;

/**
 * Asks for the account confirmation email again.
 */
public class ConfirmAccountAction extends ServerAction<ServerResponse> {
    public ConfirmAccountAction() {
    }

    @Override
    public String getUrl() {
        return "/account/confirm";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }
}
