/*
 * Retry-button handler that passes the failed SKU of its PaymentFailedFragment to that fragment's
 * step listener, which must be set before the click.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

  final PaymentFailedFragment fragment;

  RetryClickListener(PaymentFailedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.stepListener.onStepSelected(fragment.sku);
  }
}
