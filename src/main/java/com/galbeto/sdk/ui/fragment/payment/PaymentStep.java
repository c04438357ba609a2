/*
 * Steps of the payment flow that PaymentFragment tracks and saves by constant name.
 */
package com.galbeto.sdk.ui.fragment.payment;

enum PaymentStep {

  MEMBERSHIP, FEATURES, FEATURES_AFTER_MEMBERSHIP, PAYMENT, SUCCESS, FAILED, UNKNOWN
}
