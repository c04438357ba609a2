package com.galbeto.sdk.events.payment;

/**
 * A payment was completed (GoogleWalletStrategy listens for it).
 */
public class PaymentCompletedEvent {
}
