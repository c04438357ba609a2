package com.galbeto.sdk.events.payment;

/**
 * A payment was completed; GoogleWalletStrategy then sends later orders under a test order id.
 * Nothing here posts it: an order the server credits posts PaymentSentEvent.
 */
public class PaymentCompletedEvent {
}
