/*
 * Shows an untitled dialog with HTML-formatted banner text, a skip button and a bold buy button.
 * Skip only dismisses. Buy sets the payment zone to GROUP_CHAT, tracks a payment open with the
 * group-chat label, and then dismisses.
 */
package com.galbeto.sdk.ui.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking.Label;
import com.galbeto.sdk.model.payment.PaymentZone;

public class GroupChatBannerDialog extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// setStyle only has to run before the Dialog is built, which happens after onCreate
		// returns, so calling it after super still takes effect.
		applyDialogStyle();
	}

	private void applyDialogStyle() {

		int style = STYLE_NO_TITLE;
		int theme = StyleResources.Dialog;
		setStyle(style, theme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutIds.dialog_group_chat_banner, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		bindViews(view);
	}

	private void bindViews(View view) {

		TextView messageTextView = (TextView) view.findViewById(ViewIds.dialog_message);
		messageTextView.setText(getBannerText());

		Button skipButton = (Button) view.findViewById(ViewIds.dialog_negative_button);
		// Made visible here regardless of the state it has in the layout.
		skipButton.setVisibility(View.VISIBLE);
		skipButton.setText(StringResources.group_chat_banner_skip);
		skipButton.setOnClickListener(new SkipBannerListener(this));

		Button buyButton = (Button) view.findViewById(ViewIds.dialog_positive_button);
		buyButton.setText(StringResources.groupchat_banner_buy);
		// Passing the current typeface keeps the button's font family and only adds bold.
		buyButton.setTypeface(buyButton.getTypeface(), Typeface.BOLD);
		buyButton.setOnClickListener(new BuyBannerListener(this));
	}


	/**
	 * Called by BuyBannerListener. The zone is set on the payment manager before the open is
	 * tracked, and the dialog is dismissed last.
	 */
	final void onBuyClicked() {
		DatingApplication application = (DatingApplication) getActivity().getApplication();
		application.getPaymentManager().setPaymentZone(PaymentZone.GROUP_CHAT);
		application.getPaymentManager().trackPaymentOpen(Label.PAYMENT_GROUP_CHAT);
		dismiss();
	}

	private Spanned getBannerText() {

		String text = getString(StringResources.groupchat_banner_text_top);
		// Uses the single-argument Html.fromHtml, so markup in the string resource is rendered as
		// styled text.
		return Html.fromHtml(text);
	}
}
