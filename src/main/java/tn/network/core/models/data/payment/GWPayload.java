/*
 * Holds a currency code, a price and a product id, all as strings. priceAmount must be parsed
 * before any arithmetic.
 */
package tn.network.core.models.data.payment;

public class GWPayload {
    private String currencyCode;
    private String priceAmount;
    private String productId;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getPriceAmount() {
        return priceAmount;
    }

    public String getProductId() {
        return productId;
    }
}
