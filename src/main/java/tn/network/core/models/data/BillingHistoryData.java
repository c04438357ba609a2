/*
 * Read-only billing history: past payments, subscriptions and the current payment status, each as
 * a static nested class. All values arrive reflectively, and any field absent from the source is
 * null, or false for active.
 */
package tn.network.core.models.data;

import java.util.List;

public class BillingHistoryData {
    /**
     * Either list can be null rather than empty when missing.
     */
    private List<PaymentHistoryItem> paymentHistory;
    private List<PaymentSubscriptionsInfo> subscriptions;
    private PaymentStatus paymentStatus;

    public List<PaymentHistoryItem> getPaymentHistory() {
        return paymentHistory;
    }

    public List<PaymentSubscriptionsInfo> getSubscriptions() {
        return subscriptions;
    }

    public PaymentStatus getPaymentStatus() {
        return paymentStatus;
    }

    public static class PaymentHistoryItem {
        private String addDate;
        private String paymentDesc;
        private String processed;
        private String status;
        /**
         * Amount and date are kept as text, with no parsing or currency handling.
         */
        private String amount;

        public String getAddDate() {
            return addDate;
        }

        public String getPaymentDesc() {
            return paymentDesc;
        }

        public String getProcessed() {
            return processed;
        }

        public String getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }
    }

    public static class PaymentSubscriptionsInfo {
        /**
         * repeatAt is a string, not a parsed time.
         */
        private String repeatAt;
        private String product;
        private boolean active;
        private String orderId;

        public String getRepeatAt() {
            return repeatAt;
        }

        public String getProduct() {
            return product;
        }

        public boolean isActive() {
            return active;
        }

        public String getOrderId() {
            return orderId;
        }
    }

    public static class PaymentStatus {
        private String type;

        /** "free" or "paid". */
        public String getType() {
            return type;
        }
    }
}
