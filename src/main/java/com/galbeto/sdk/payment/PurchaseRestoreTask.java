/*
 * Resends one saved purchase: schedulePurchase posts it after a failed server reply, and run hands
 * the data and signature to processPurchase.
 */
package com.galbeto.sdk.payment;

class PurchaseRestoreTask implements Runnable {
    final GoogleWalletStrategy strategy;
    final String purchaseData;
    final String signature;

    PurchaseRestoreTask(GoogleWalletStrategy gws, String purchaseData, String signature) {
        this.strategy = gws;
        this.purchaseData = purchaseData;
        this.signature = signature;
    }

    @Override
    public void run() {
        strategy.processPurchase(purchaseData, signature);
    }
}
