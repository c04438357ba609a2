/*
 * Failure screen that PaymentFragment shows after a payment fails; it offers a retry for the
 * failed SKU and shows support contact details. The retry button passes the SKU read from the
 * arguments back to the step listener that PaymentFragment sets. Contact details appear at once
 * when the settings manager already has contact info. Otherwise the fragment registers with the
 * auth manager, requests ContactInfoAction, and shows the details from onServerAction if that
 * reply succeeds. showContactDetails reads getView(), so the fragment's view must exist when it
 * runs.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.ui.widget.PaymentPageContactInfoSection;
import com.galbeto.sdk.util.FormUtils;

import tn.phoenix.api.actions.payapi.ContactInfoAction;

public class PaymentFailedFragment extends BaseFragment {

  private PaymentManager paymentManager;
  /**
   * Not part of the arguments: only setStepListener assigns it, and RetryClickListener calls it on
   * each retry click.
   */
  PaymentStepListener stepListener;

  String sku;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.fragment_pay_alt_failed, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // PaymentFragment puts the failed stock's SKU under "sku"; getArguments() must be non-null.
    sku = (getArguments().getString("sku"));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    paymentManager = getApp().getPaymentManager();

    getView().findViewById(ViewIds.retry_payment_button).setOnClickListener(new RetryClickListener
        (this));

    final PaymentPageContactInfoSection section = (PaymentPageContactInfoSection) getView().findViewById(ViewIds.info_section);
    // Uses the same source label that PaymentSuccessFragment gives its contact section.
    section.setSource("result");
    section.showDetails();

    if (getApp().getSettingsManager().getContactInfo() != null) {
      showContactDetails();
    } else {
      // This listener is unregistered in onServerAction, or in onDestroyView if the view goes
      // away before that action arrives.
      getApp().getAuthManager().register(this);
      // The fragment registers before the request goes out, so the reply cannot arrive before it
      // is listening.
      getApp().getAuthManager().sendAction(new ContactInfoAction());
    }

  }

  @Override
  public void onDestroyView() {
    // Nothing else registers this fragment, and unregistering one that isn't registered does nothing.
    getApp().getAuthManager().unregister(this);
    super.onDestroyView();
  }

  public void setStepListener(PaymentStepListener stepListener) {
    this.stepListener = stepListener;
  }

  public void onServerAction(ContactInfoAction action) {
    getApp().getAuthManager().unregister(this);

    // On a failed reply the contact lines are not made visible here.
    if (action.isSuccess()) {
      showContactDetails();
    }
  }

  private void showContactDetails() {
    final TextView phone = (TextView) getView().findViewById(ViewIds.payment_by_phone);
    final String number = paymentManager.getFormattedPhone();
    final String format = String.format(getApp().getString(StringResources.payment_pay_by_phone),
        number);
    final CharSequence full = FormUtils.highlight(format, number);

    phone.setText(full);
    phone.setVisibility(View.VISIBLE);

    final TextView userIdTextView = (TextView) getView().findViewById(ViewIds.payment_provide_user_id);
    final String userId = paymentManager.getPublicId();
    final String usrIdFormat =
        String.format(getApp().getString(StringResources.payment_provide_user_id), userId);
    final CharSequence userIdFull = FormUtils.highlight(usrIdFormat, userId);

    userIdTextView.setText(userIdFull);
    userIdTextView.setVisibility(View.VISIBLE);

    final String email = paymentManager.getSupportEmail();

    final TextView contact = (TextView) getView().findViewById(ViewIds.payment_contact_by_email);
    // The address fills both the href and the link text; Html.fromHtml turns the anchor into a
    // link span, and LinkMovementMethod makes it tappable.
    final String anchor = "<a href=\"mailto:%s\">%s</a>";
    // escape the address before it goes into the HTML
    final String safeEmail = email == null ? null : TextUtils.htmlEncode(email);
    // A null email passes through as null, and String.format writes it as the text "null".
    final String emailLinnk = String.format(anchor, safeEmail, safeEmail);

    // The localized prefix is joined in before parsing, so Html.fromHtml reads it as HTML together
    // with the anchor.
    contact.setText(Html.fromHtml(getApp().getString(StringResources.payment_alternative_contact_us)
        + " " + emailLinnk));
    contact.setMovementMethod(LinkMovementMethod.getInstance());
    contact.setVisibility(View.VISIBLE);

    getView().findViewById(ViewIds.we_reply_all_emails_prompt).setVisibility(View.VISIBLE);

  }

}
