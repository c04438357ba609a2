/*
 * Success screen that PaymentFragment shows after a payment is sent. Its close button leaves
 * through the activity's back handling, and its contact section is given the "result" source.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.ui.widget.PaymentPageContactInfoSection;

public class PaymentSuccessFragment extends BaseFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.fragment_pay_alt_success, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The views are wired here because onActivityCreated runs after onCreateView, when getView()
    // is already available.
    setupViews();
  }

  private void setupViews() {
    getView().findViewById(ViewIds.close_btn).setOnClickListener(new CloseClickListener(this));

    ((PaymentPageContactInfoSection) getView().findViewById(ViewIds.info_section)).setSource("result");
  }

}
