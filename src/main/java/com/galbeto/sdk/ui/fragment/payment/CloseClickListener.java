/*
 * Close-button handler for PaymentSuccessFragment that leaves through the host activity's
 * onBackPressed, the same path the back key takes.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

  final PaymentSuccessFragment fragment;

  CloseClickListener(PaymentSuccessFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.getActivity().onBackPressed();
  }
}
