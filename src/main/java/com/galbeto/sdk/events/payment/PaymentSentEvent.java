package com.galbeto.sdk.events.payment;

/**
 * A purchase was sent to the store.
 */
public class PaymentSentEvent {
}
