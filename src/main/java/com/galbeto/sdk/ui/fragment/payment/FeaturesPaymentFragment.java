/*
 * Features purchase screen that shows the available stocks in a packages pager above an endless
 * pager of feature descriptions, and buys the selected stock from its continue button. Its
 * arguments supply the StartPaymentInfo and a flag that shows the post-membership prompt.
 * onViewCreated binds the views, and populatePackages fills both pagers once the user is
 * authorized and a payment strategy exists. If those conditions are not met in onActivityCreated,
 * the fragment stays registered with the auth manager while it is started, so a later
 * PaymentZoneAction reply can fill the pagers. The listener classes in this package reach back
 * into its package-private fields.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.model.payment.PaymentBundle;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.ui.widget.billing.PaymentPackagesPager;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.payapi.Stock;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;

public class FeaturesPaymentFragment extends BaseFragment{

  private Button continueButton;
  PaymentPackagesPager packagesPager;
  ViewPager featuresPager;

  StartPaymentInfo paymentInfo;
  /**
   * Built by populatePackages; FeatureDescriptionAdapter reads it by pager position, so it must be
   * set before that adapter is attached.
   */
  List<PaymentBundle> bundles;

  // shows the successful payment prompt when opened right after a membership purchase
  private boolean afterMembershipPurchased;

  private View.OnClickListener continueListener = new ContinueClickListener(this);

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final Bundle arguments = getArguments();
    // getArguments() must be non-null; PaymentFragment stores the payment info under this
    // class-simple-name key.
    paymentInfo = arguments.getParcelable(StartPaymentInfo.class.getSimpleName());
    afterMembershipPurchased = arguments.getBoolean("after_membership_purchased",
        false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.fragment_pay_alt_features_pager, container, false);
  }

  ViewPager.OnPageChangeListener packagesPageListener = new PackagesPageListener(this);

  ViewPager.OnPageChangeListener featuresPageListener = new FeaturesPageListener(this);

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    continueButton = (Button) getView().findViewById(ViewIds.payment_button_continue);
    continueButton.setOnClickListener(continueListener);

    packagesPager = (PaymentPackagesPager) view.findViewById(ViewIds.payment_cards);
    packagesPager.setOnPageChangeListener(packagesPageListener);

    featuresPager = (ViewPager) view.findViewById(ViewIds.feature_description_pager);
    featuresPager.setOnPageChangeListener(featuresPageListener);
    // Keeps up to three description pages on each side of the current page alive.
    featuresPager.setOffscreenPageLimit(3);

    if(afterMembershipPurchased) {
      getView().findViewById(ViewIds.payment_successful_prompt).setVisibility(View.VISIBLE);
    }
  }


  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    final PaymentManager paymentManager = getApp().getPaymentManager();
    final boolean logged =
        getApp().getAuthManager().isAuthorized() && paymentManager.hasStrategy();
    // The pagers are filled only when the user is authorized, a strategy exists and
    // isPaymentStrategyEnabled() returns false; otherwise onServerAction may fill them later.
    final boolean failed = paymentManager.isPaymentStrategyEnabled();

    if (logged && !failed) {
      populatePackages();
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    getApp().getAuthManager().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();

    getApp().getAuthManager().unregister(this);
  }

  public void onServerAction(PaymentZoneAction action) {
    // An empty packages pager means population has not happened yet, so repeated PaymentZoneAction
    // replies do not rebuild pagers that are already filled.
    if (packagesPager.getChildCount() == 0 &&
        !getApp().getPaymentManager().isPaymentStrategyEnabled()) {
      populatePackages();
    }
  }

  private void populatePackages() {
    final PaymentVariantData payvnt = paymentInfo.getPaymentVariant();

    // The stocks below keep the same order as the bundles that the description adapter indexes.
    bundles = getApp().getPaymentManager().getStrategy().buildBundles(payvnt.getActions());

    List<Stock> stocks = new ArrayList<>();
    for(final PaymentBundle bundle : bundles) {
      stocks.add(bundle.getStock());
    }

    packagesPager.setStocks(stocks);

    // With zero or one stock there is nothing to swipe to, so both pagers swallow touches.
    if (stocks.size() <= 1) {
      featuresPager.setOnTouchListener(new DescriptionPagerTouchBlocker(this));
      packagesPager.setOnTouchListener(new PackagesPagerTouchBlocker(this));
    }

    // Attached only after bundles is assigned; position 5000 sits far from 0, so the endless
    // adapter can be swiped left as well as right.
    featuresPager.setAdapter(new FeatureDescriptionAdapter(this));
    featuresPager.setCurrentItem(5000);
  }

  final Stock getSelectedStock() {
    return packagesPager.getSelectedStock();
  }

}
