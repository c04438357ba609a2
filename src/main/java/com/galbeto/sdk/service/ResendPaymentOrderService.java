/*
 * Resends subscription purchases to the server for a payload passed in the intent. onHandleIntent
 * stores the payload and binds the billing service if needed; once bound, sendPendingOrders reads
 * the owned subscriptions and sends each one whose developer payload matches. The server reply
 * decides whether the saved pending purchase is cleared or a retry is scheduled.
 */
package com.galbeto.sdk.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.android.vending.billing.IInAppBillingService;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;

import tn.network.core.models.data.payment.GooglePurchaseOrder;
import tn.phoenix.api.GsonConfig;
import tn.phoenix.api.actions.inappbilling.SendPurchaseOrderAction;

public class ResendPaymentOrderService extends IntentService {

	static final String TAG = ResendPaymentOrderService.class.getSimpleName();

	IInAppBillingService billingService;
	private DatingApplication app;
	private ServiceConnection connection = new BillingServiceConnection(this);

	private String payload;

	public ResendPaymentOrderService() {
		super(ResendPaymentOrderService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		app = (DatingApplication) getApplication();
		app.getAuthManager().register(this);

		String key = intent.getStringExtra("KEY_PAYLOAD");
		Logger.log(TAG, "ResendPaymentOrderService onHandleIntent " + key);

		// Stored in a field because, on first use, sending happens later in
		// BillingServiceConnection.onServiceConnected.
		payload = key;
		if (billingService == null) {
			Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			app.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
		} else {
			sendPendingOrders();
		}
	}

	final void sendPendingOrders() {
		if (!TextUtils.isEmpty(payload)) {
			try {
				// In-app Billing API version 3, subscription items, and a null continuation token,
				// so only the first page of results is read.
				Bundle ownedItems = billingService.getPurchases(3, app.getPackageName(), "subs", null);
				int response = ownedItems.getInt("RESPONSE_CODE");

				// 0 is the billing API's OK response code; other codes send nothing.
				if (response == 0) {
					ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

					// The purchase-data and signature lists are parallel, so index i pairs each
					// order with its signature.
					for (int i = 0; i < ownedSkus.size(); ++i) {
						final String order = ownedSkus.get(i);
						GooglePurchaseOrder googlePurchaseOrder = GsonConfig.getDefault().fromJson(order, GooglePurchaseOrder.class);
						if (payload.equals(googlePurchaseOrder.getDeveloperPayload())) {
							String signature = signatureList.get(i);
							app.getAuthManager().sendPurchaseOrder(order, signature);
						}
					}
				}
			} catch (RemoteException e) {
				Logger.log(TAG, "RemoteException " + e);
			}
		}
	}

	private void onServerAction(SendPurchaseOrderAction sendOrderAction) {
		if (sendOrderAction.isSuccess()) {
			app.getSettingsManager().clearPendingPurchase();
		} else {
			// Reply code 481 also clears the saved purchase; any other failure saves it and
			// retries in five minutes.
			if (sendOrderAction.getResponse().getMeta().getCode() == 481) {
				app.getSettingsManager().clearPendingPurchase();
			} else {
				new Handler().postDelayed(new ResendOrderTask(this), 5 * DateUtils.MINUTE_IN_MILLIS);
				app.getSettingsManager().savePendingPurchase(sendOrderAction.getPurchaseData(), sendOrderAction.getSignatureData());
			}
		}
	}
}
