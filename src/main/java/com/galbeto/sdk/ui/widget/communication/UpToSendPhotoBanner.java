/*
 * A banner that asks the user to upgrade in order to send photos. On creation it inflates its
 * layout, and if the user is logged in, updateMessage sets the background, chooses the text from
 * payment permissions and wires the close and upgrade buttons. While attached it is registered on
 * the app event bus, and each payment state change or chat update reruns updateMessage. An upgrade
 * click records an analytics event, starts a SEND_PHOTOS purchase if sending is still not allowed,
 * and then hides the banner.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.PaymentStateChangedEvent;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;

public class UpToSendPhotoBanner extends RelativeLayout {
	DatingApplication app;
	
	public UpToSendPhotoBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		app = (DatingApplication) getContext().getApplicationContext();
		
		inflate(getContext(), LayoutIds.section_up_to_send_photo_banner, this);
		
		// When logged out, nothing past inflation runs, so the background and button listeners
		// stay unset until an event triggers updateMessage.
		if (app.getAuthManager().isLoggedIn()) {
			updateMessage();
		}
	}
	
	protected void updateMessage() {
		setBackgroundResource(DrawableResources.bg_chat_up_to_send_photo_banner);
		
		TextView message = (TextView) findViewById(ViewIds.banner_message);
		PaymentManager payment = app.getPaymentManager();
		// Zero marks that no message is chosen. Viewing is checked first, so if both viewing and
		// sending are disallowed, the membership text wins.
		int messageResId = 0;
		
		if(!payment.isViewSentPhotosAllowed()){
			messageResId = StringResources.send_photo_upgrade_banner_membership;
		} else if(!payment.isSendPhotosAllowed()){
			messageResId = StringResources.send_photo_upgrade_banner_features;
		}
		
		// When both permissions are allowed the id stays 0 and the text shown before is kept.
		if(messageResId > 0){
			message.setText(app.getString(messageResId));	
		}
		
		
		// New listeners are made on every update and replace the ones set before.
		findViewById(ViewIds.close_banner_button).setOnClickListener(new CloseBannerClickListener(this));
		
		findViewById(ViewIds.upgrade_button).setOnClickListener(new UpToSendPhotoBannerClickListener(this));
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
	
	final void onUpgradeClicked() {
		app.getAnalyticsManager().trackEvent(GATracking.Category.SEND_PHOTO, GATracking.Action.CLICK, GATracking.Label.SEND_PHOTO_BANNER_BUTTON);
		PaymentManager payment = app.getPaymentManager();
		
		// If sending is already allowed, the click only records the event and hides the banner.
		if (!payment.isSendPhotosAllowed()) {
			payment.purchaseForZone(PaymentZone.SEND_PHOTOS);
		}
		
		hide();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with unregister on detach, so events reach the banner only while it is attached.
		app.getEventBus().register(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		app.getEventBus().unregister(this);
	}
	
	@SuppressWarnings("unused")
	public void onEvent(PaymentStateChangedEvent event) {
		updateMessage();
	}
	
	@SuppressWarnings("unused")
	public void onEvent(ChatUpdateEvent event) {
		updateMessage();
	}
}
