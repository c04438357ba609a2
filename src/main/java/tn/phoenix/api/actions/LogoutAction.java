/*
 * A POST to the logout path. onRequestCreate is not overridden, so the request carries no
 * parameters of its own.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ServerResponse;

/**
 * Ends the session on the server.
 */
public class LogoutAction extends ServerAction<ServerResponse> {
    public LogoutAction() {
    }

    @Override
    public String getUrl() {
        return "/logout";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }
}
