/*
 * Holds an order id, a developer payload and a product id. Only the order id has a setter, so it
 * alone can change after loading.
 */
package tn.network.core.models.data.payment;

/**
 * A Google Play purchase as its JSON purchase data holds it.
 */
public class GooglePurchaseOrder {
    private String orderId;
    private String developerPayload;
    private String productId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getProductId() {
        return productId;
    }
}
