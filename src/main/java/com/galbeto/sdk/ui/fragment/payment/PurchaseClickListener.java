/*
 * Purchase-button handler for FeaturesFragment, the features screen used when the pager is off. It
 * posts the selected stock as a StockSelectedEvent, which PaymentFragment turns into a purchase
 * for the Google payment way, and then tells the payment manager that a payment has started.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.view.View;

import com.galbeto.sdk.events.payment.StockSelectedEvent;

import tn.network.core.models.data.payapi.Stock;

class PurchaseClickListener implements View.OnClickListener {

  final FeaturesFragment fragment;

  PurchaseClickListener(FeaturesFragment fragment) {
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
