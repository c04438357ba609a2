/*
 * Contract for a payment back end: it looks up stocks and builds display bundles for skus, starts
 * purchases, receives activity results, reports which payment variants it supports, and binds to
 * or unbinds from an activity.
 */
package com.galbeto.sdk.payment;

import android.app.Activity;
import android.content.Intent;

import com.galbeto.sdk.model.payment.PaymentBundle;

import java.util.List;

import tn.network.core.models.data.payapi.Stock;
import tn.network.core.models.data.payment.PaymentVariantData;

public interface PaymentStrategy {

	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public Stock getStock(String sku);

	public List<PaymentBundle> buildBundles(List<String> skus);

	public void purchase(Stock stock);

	public boolean hasNoStocks();

	public boolean supports(PaymentVariantData paymentVariantData);

	public boolean isRestricted();

	public void disconnect(Activity activity);

	void connect(Activity newActivity);
}
