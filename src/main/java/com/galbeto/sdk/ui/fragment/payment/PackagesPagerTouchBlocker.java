/*
 * Touch listener that consumes every event so the packages pager cannot be swiped; it is installed
 * together with DescriptionPagerTouchBlocker when there is at most one stock.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.view.MotionEvent;
import android.view.View;

class PackagesPagerTouchBlocker implements View.OnTouchListener {

  final FeaturesPaymentFragment fragment;

  PackagesPagerTouchBlocker(FeaturesPaymentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return true;
  }
}
