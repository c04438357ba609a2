/*
 * Pairs a stock with its description lines for display; both are plain fields filled through
 * setters after construction and null until then.
 */
package com.galbeto.sdk.model.payment;

import java.util.List;

import tn.network.core.models.data.payapi.Stock;

/**
 * A package as the payment screen shows it: the stock and the lines of its description.
 */
public class PaymentBundle {
    private Stock stock;
    private List<String> texts;

    public Stock getStock() {
        return stock;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }
}
