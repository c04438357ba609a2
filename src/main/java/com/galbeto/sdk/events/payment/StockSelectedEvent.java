/*
 * Wraps the chosen Stock; the getter returns the same reference the constructor was given, null
 * included.
 */
package com.galbeto.sdk.events.payment;

import tn.network.core.models.data.payapi.Stock;

/**
 * The user chose a package to buy on the payment screen.
 */
public class StockSelectedEvent {
    private final Stock stock;

    public StockSelectedEvent(Stock stock) {
        this.stock = stock;
    }

    public Stock getStock() {
        return stock;
    }
}
