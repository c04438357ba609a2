/*
 * Wraps the Stock whose purchase failed; the getter returns the same reference the constructor was
 * given, null included.
 */
package com.galbeto.sdk.events.payment;

import tn.network.core.models.data.payapi.Stock;

/**
 * Buying the stock failed: the payment screen shows its failed step.
 */
public class PaymentFailedEvent {
    private final Stock stock;

    public PaymentFailedEvent(Stock stock) {
        this.stock = stock;
    }

    public Stock getStock() {
        return stock;
    }
}
