/*
 * Asks "/payment/billingHistory" with no parameters, using ServerAction's default request type,
 * and parses into BillingHistoryData.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.BillingHistoryData;
import tn.network.core.models.data.ServerResponse;

/**
 * The current user's payments and subscriptions.
 */
public class BillingHistoryAction extends ServerAction<ServerResponse<BillingHistoryData>> {
    public BillingHistoryAction() {
    }

    @Override
    public String getUrl() {
        return "/payment/billingHistory";
    }
}
