/*
 * A parameterless GET to the payment zone path. Its data parses into PaymentZoneData through the
 * type argument.
 */
package tn.phoenix.api.actions.payapi;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.payment.PaymentZoneData;
import tn.phoenix.api.actions.ServerAction;

/**
 * The payment zone: which payment banner each place shows.
 */
public class PaymentZoneAction extends ServerAction<ServerResponse<PaymentZoneData>> {
    public PaymentZoneAction() {
    }

    @Override
    public String getUrl() {
        return "/payment/zone";
    }
}
