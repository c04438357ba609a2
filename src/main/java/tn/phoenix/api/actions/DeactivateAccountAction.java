/*
 * Describes a parameterless POST to the account deactivation path. Nothing is added to the request
 * parameters, so the request carries no data of its own.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ServerResponse;

/**
 * Deactivates the current account.
 */
public class DeactivateAccountAction extends ServerAction<ServerResponse> {
    public DeactivateAccountAction() {
    }

    @Override
    public String getUrl() {
        return "/account/deactivate";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }
}
