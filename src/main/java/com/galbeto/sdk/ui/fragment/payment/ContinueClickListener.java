/*
 * Continue-button handler for FeaturesPaymentFragment. It posts the stock selected in the packages
 * pager as a StockSelectedEvent, which PaymentFragment turns into a purchase for the Google
 * payment way. It then tells the payment manager that a payment has started, passing the
 * fragment's payment info.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.view.View;

import com.galbeto.sdk.events.payment.StockSelectedEvent;

import tn.network.core.models.data.payapi.Stock;

class ContinueClickListener implements View.OnClickListener {

  final FeaturesPaymentFragment fragment;

  ContinueClickListener(FeaturesPaymentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    final Stock stock = fragment.getSelectedStock();

    // Inform the listener that the product has been chosen.
    fragment.getEventBus().post(new StockSelectedEvent(stock));

    fragment.getApp().getPaymentManager().onStartPayment(fragment.paymentInfo);
  }
}
