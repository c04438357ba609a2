/*
 * Touch listener that returns true for every event, so it consumes each touch and the feature
 * description pager cannot be swiped; FeaturesPaymentFragment installs it when there is at most
 * one stock.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.view.MotionEvent;
import android.view.View;

class DescriptionPagerTouchBlocker implements View.OnTouchListener {

  final FeaturesPaymentFragment fragment;

  DescriptionPagerTouchBlocker (FeaturesPaymentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return true;
  }
}
