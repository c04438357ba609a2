/*
 * A parameterless GET; the answer's data is read as GWStocksData through the class's type
 * argument.
 */
package tn.phoenix.api.actions.payapi;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.payment.GWStocksData;
import tn.phoenix.api.actions.ServerAction;

/**
 * Packages that can be bought through Google.
 */
public class GWStocksAction extends ServerAction<ServerResponse<GWStocksData>> {
    public GWStocksAction() {
    }

    @Override
    public String getUrl() {
        return "/payment/stocks";
    }
}
