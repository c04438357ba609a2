/*
 * Host fragment that leads the user through the payment flow by swapping one child fragment per
 * step into its container. It starts at membership for unpaid users and at features for paid ones.
 * A StockSelectedEvent starts a Google purchase, and PaymentSentEvent or PaymentFailedEvent bring
 * up the success or failure step. After a payment is sent, it waits for a single
 * PaymentZoneAction. It then moves on to features if the purchase began at the membership step and
 * the side-menu variant still has actions; otherwise it leaves through onBackPressed. currentStep
 * and originStep track where the flow is and are kept across recreation through the saved instance
 * state.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.payment.PaymentFailedEvent;
import com.galbeto.sdk.events.payment.PaymentSentEvent;
import com.galbeto.sdk.events.payment.StockSelectedEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.ui.fragment.BaseFragment;

import tn.network.core.models.data.payapi.Stock;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.payment.PaymentWay;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;

public class PaymentFragment extends BaseFragment implements PaymentStepListener {

  private StartPaymentInfo paymentInfo;

  /**
   * The step whose fragment was last shown; goBack handles only PAYMENT.
   */
  private PaymentStep currentStep = PaymentStep.UNKNOWN;

  /**
   * The step that was current when a Google purchase began; onServerAction reads it to decide
   * where to go after the payment.
   */
  private PaymentStep originStep = PaymentStep.UNKNOWN;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    paymentInfo = getArguments().getParcelable(StartPaymentInfo.class.getSimpleName());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.fragment_payment_alt, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // On recreation the child fragment manager restores the shown fragments itself, so only the
    // two step fields are reloaded.
    if (savedInstanceState == null) {
      final boolean isFree =
          !getApp().getUserManager().getCurrentUser().isPaid();
      final PaymentStep startStep = isFree ? PaymentStep.MEMBERSHIP : PaymentStep.FEATURES;
      showStep(startStep);
    } else {
      restoreState(savedInstanceState);
    }
  }

  private void showStep(PaymentStep startStep) {
    showStepFragment(startStep, null);

    // FEATURES_AFTER_MEMBERSHIP skips this block, so that step sends no payment zone and tracks no
    // OPEN event.
    if (startStep == PaymentStep.MEMBERSHIP || startStep == PaymentStep.FEATURES) {
      // this is specifically for membership and features tracking
      final String via = paymentInfo.getPaymentVariant().getVia();

      getApp().getAuthManager().sendPaymentZone(via,
          paymentInfo.getUserId());


      // Example: when the via value maps to no PaymentZone, OPEN is tracked with a fixed fallback
      // label and a failed-pay-zone custom event is logged as well.
      if ((paymentInfo.getPaymentVariant()).getPaymentWay().equals(PaymentWay.GOOGLE)) {
        final PaymentZone zone = PaymentZone.valueByVia(via);
        if (zone != null) {
          getApp().getAnalyticsManager().trackEvent(GATracking.Category.PAYMENT_GW,
              GATracking.Action.OPEN, zone.name());
        } else {
          getApp().getAnalyticsManager().trackEvent(GATracking.Category.PAYMENT_GW,
              GATracking.Action.OPEN, "tell_about_error_to_android_team_TL");

          getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent
              .PAYMENT_GETERROR_FAILEDPAYZONE);
        }
      }
    }
  }

  private void showStepFragment(PaymentStep paymentStep, Stock stock) {

    String fragmentClass = null;

    BaseFragment fragment = null;

    final Bundle dataBundle = new Bundle();

    // Every step fragment gets the payment info under the same key that FeaturesPaymentFragment
    // reads.
    dataBundle.putParcelable(StartPaymentInfo.class.getSimpleName(), paymentInfo);

    switch (paymentStep) {
      case MEMBERSHIP:
        fragment = createMembershipFragment();
        fragmentClass = fragment.getClass().getSimpleName();
        currentStep = PaymentStep.MEMBERSHIP;
        break;
      case FEATURES_AFTER_MEMBERSHIP:
        // FeaturesPaymentFragment reads this flag to show the success prompt; currentStep is still
        // recorded as FEATURES.
        dataBundle.putBoolean("after_membership_purchased", true);
        fragment = createFeaturesFragment();
        fragmentClass = fragment.getClass().getSimpleName();
        currentStep = PaymentStep.FEATURES;
        break;
      case FEATURES:
        fragment = createFeaturesFragment();
        fragmentClass = fragment.getClass().getSimpleName();
        currentStep = PaymentStep.FEATURES;
        getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent
            .PAYMENT_GOTO_FEATURE_OK);
        break;
      case SUCCESS:
        currentStep = PaymentStep.SUCCESS;
        fragment = new PaymentSuccessFragment();
        fragmentClass = fragment.getClass().getSimpleName();
        break;
      case FAILED:
        currentStep = PaymentStep.FAILED;
        fragment = createFailedFragment();
        // stock must be non-null for this step.
        dataBundle.putString("sku", stock.getSku());
        fragmentClass = fragment.getClass().getSimpleName();

        break;
    }

    // Steps with no case in the switch, such as UNKNOWN, leave fragment null, so no transaction is
    // made but the SHOW event below is still tracked.
    if (fragment != null) {
      fragment.setArguments(dataBundle);

      final FragmentManager manager = getChildFragmentManager();
      // Each step goes onto the back stack under its class's simple name, the same string that
      // stepFromFragmentName compares.
      manager.beginTransaction().replace(ViewIds.fragment_container, fragment, fragmentClass)
          .addToBackStack(fragmentClass).commit();
    }

    getApp().getAnalyticsManager().trackEvent(GATracking.Category.PAYMENT_GW,
        GATracking.Action.SHOW,
        paymentStep.name());

  }

  private BaseFragment createMembershipFragment() {
    // usePagerForStocks chooses the pager-based screen over the plain one, and
    // createFeaturesFragment uses the same switch.
    return getApp().getPaymentManager().usePagerForStocks()

        ? new MembershipPaymentFragment()
        : new MembershipFragment();
  }

  private BaseFragment createFeaturesFragment() {
    return getApp().getPaymentManager().usePagerForStocks()

        ? new FeaturesPaymentFragment()
        : new FeaturesFragment();

  }

  private PaymentFailedFragment createFailedFragment() {
    PaymentFailedFragment fragment = new PaymentFailedFragment();
    // The listener is set on the instance, so a retry click calls onStepSelected on this fragment.
    fragment.setStepListener(this);

    return fragment;
  }

  @Override
  public void onStepSelected(String sku) {
    // Called from RetryClickListener with the failed SKU; the stock is looked up again from the
    // payment manager.
    final Stock stock = getApp().getPaymentManager().getStock(sku);
    showStepFragment(PaymentStep.PAYMENT, stock);
  }

  public void onEvent(StockSelectedEvent stockEvent) {
    // Only the Google payment way starts a purchase here; for any other way this event does
    // nothing.
    if (paymentInfo.getPaymentVariant().getPaymentWay() == PaymentWay.GOOGLE) {
      // Recorded before the purchase so that onServerAction can tell a purchase started at
      // membership from one started at features.
      originStep = currentStep;

      getApp().getAnalyticsManager().trackEvent(GATracking.Category.PAYMENT_GW,
          GATracking.Action.SELECT,
          stockEvent.getStock().getSku());
      getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent
          .PAYMENT_SELECT_PACKAGETYPE_OK);

      getApp().getPaymentManager().getStrategy().purchase(stockEvent
          .getStock());
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    // The fragment is registered only between onStart and onStop, so its event-bus handlers run
    // only while it is started.
    getEventBus().register(this);

    if (!getApp().getAuthManager().isAuthorized()) {
      getApp().getAuthManager().authorize();
    }
  }

  public void onEvent(ChatUpdateEvent event) {
    getApp().getUiHelper().showErrorToast("Connection");
  }

  @Override
  public void onStop() {
    super.onStop();

    getEventBus().unregister(this);
  }

  @Override
  public void onDestroy() {
    // Drops the PaymentZoneAction subscription in case the reply never arrived before destruction.
    getApp().getAuthManager().unregister(this, PaymentZoneAction.class);
    super.onDestroy();
  }


  /**
   * After a payment is sent (the server credited it), the fragment shows its success step and
   * subscribes to the payment zone answer before requesting it, so the reply cannot be missed.
   */
  public void onEvent(PaymentSentEvent paymentSentEvent) {
    showStepFragment(PaymentStep.SUCCESS, null);
    getApp().getAuthManager().register(this, PaymentZoneAction.class);
    // if payment sent we should wait until we have new payment zone
    getApp().getAuthManager().requestPaymentZone();
  }

  public void onServerAction(PaymentZoneAction action) {
    // Unsubscribing first makes this a one-shot answer to the request made in
    // onEvent(PaymentSentEvent).
    getApp().getAuthManager().unregister(this, PaymentZoneAction.class);

    if (originStep == PaymentStep.MEMBERSHIP) {

      final PaymentVariantData payvnt = getApp().getPaymentManager().getVariant(PaymentZone.SIDE_MENU);
      // The side-menu variant replaces the current one before the features step is shown, so that
      // step builds its stocks from the new actions.
      if (payvnt.hasActions()) {
        paymentInfo.setPaymentVariant(payvnt);
        showStep(PaymentStep.FEATURES_AFTER_MEMBERSHIP);
      } else {
        // With no actions there are no features to offer, so the flow is closed.
        getActivity().onBackPressed();
      }
    } else {
      getActivity().onBackPressed();
    }
  }


  public void onEvent(PaymentFailedEvent eventFailed) {
    showStepFragment(PaymentStep.FAILED, eventFailed.getStock());
  }

  public boolean goBack() {
    boolean handled = true;
    final FragmentManager manager;
    int index;

    // Only the PAYMENT step is handled here; for any other step the method returns false, so the
    // caller handles the back press.
    switch (currentStep) {
      case PAYMENT:

        manager = getChildFragmentManager();
        final int count = manager.getBackStackEntryCount();
        // Example: with 2 entries, index 1, the topmost entry, is read and its tag mapped to a
        // step before the pop; with a single entry currentStep keeps its value.
        if (count > 1) {
          index = count - 1;
          currentStep =
              stepFromFragmentName(manager.getBackStackEntryAt(index).getName());
        }
        getChildFragmentManager().popBackStack();
        break;
      default:
        handled = false;
    }

    return handled;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putString("current_step", currentStep.name());
    outState.putString("payment_origin_step", originStep.name());
  }

  private void restoreState(Bundle savedState) {
    // valueOf needs an exact constant name and throws on null, so both keys must hold names
    // written by onSaveInstanceState.
    currentStep = PaymentStep.valueOf(savedState.getString("current_step"));
    originStep = PaymentStep.valueOf(savedState.getString("payment_origin_step"));
  }

  private PaymentStep stepFromFragmentName(String fragmentName) {

    PaymentStep step = PaymentStep.UNKNOWN;

    // These names match the back-stack tags set in showStepFragment; any other name gives UNKNOWN.
    final String membershipName = MembershipFragment.class.getSimpleName();
    final String chatfeaturesName = FeaturesFragment.class.getSimpleName();

    if (membershipName.equals(fragmentName)) {
      step = PaymentStep.MEMBERSHIP;
    } else if (chatfeaturesName.equals(fragmentName)) {
      step = PaymentStep.FEATURES;
    }

    return step;
  }


}
