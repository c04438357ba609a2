/*
 * Callback through which the retry button of PaymentFailedFragment hands the failed SKU back to
 * PaymentFragment.
 */
package com.galbeto.sdk.ui.fragment.payment;

public interface PaymentStepListener {

  void onStepSelected(String sku);
}
