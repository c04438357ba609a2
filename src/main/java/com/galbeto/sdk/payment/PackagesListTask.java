/*
 * Deferred sku-details load: holds a stocks reply until the billing service binds, then passes its
 * package list to loadSkuDetails.
 */
package com.galbeto.sdk.payment;

import tn.network.core.models.data.payment.GWStocksData;

class PackagesListTask implements Runnable {
    final GoogleWalletStrategy strategy;
    final GWStocksData data;

    PackagesListTask(GoogleWalletStrategy gws, GWStocksData stocksData) {
        this.strategy = gws;
        this.data = stocksData;
    }

    @Override
    public void run() {
        strategy.loadSkuDetails(data.getPackagesListData());
    }
}
