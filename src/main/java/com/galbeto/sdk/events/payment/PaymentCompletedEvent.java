package com.galbeto.sdk.events.payment;

/**
 * A payment was completed: the server credited the order (GoogleWalletStrategy and the payment
 * screen listen for it).
 */
public class PaymentCompletedEvent {
}
