/*
 * A payment strategy that does no purchasing itself: onActivityResult, purchase, connect and
 * disconnect are empty, getStock and buildBundles return null, and it is never restricted. Only
 * supports carries logic, claiming any payment variant whose first action contains "membership",
 * the same test GoogleWalletStrategy uses.
 */
package com.galbeto.sdk.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.payment.PaymentBundle;

import java.util.List;

import tn.network.core.models.data.payapi.Stock;
import tn.network.core.models.data.payment.PaymentVariantData;

public class MobsiteStrategy implements PaymentStrategy {

    private final String membershipAction = "membership";
    private DatingApplication app;

    public MobsiteStrategy(Context context) {
        // The context's application must be a DatingApplication, or the cast throws.
        app = (DatingApplication) context.getApplicationContext();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public Stock getStock(String sku) {
        return null;
    }

    @Override
    public List<PaymentBundle> buildBundles(List<String> skus) {
        // Callers get null here, not an empty list.
        return null;
    }

    @Override
    public void purchase(Stock stock) {
    }

    /**
     * Reports false, so callers take this strategy as having stocks even though getStock always
     * returns null.
     */
    @Override
    public boolean hasNoStocks() {
        return false;
    }

    @Override
    public boolean isRestricted() {
        return false;
    }

    @Override
    public boolean supports(PaymentVariantData paymentVariantData) {
        String firstAction = paymentVariantData.getFirstAction();
        return firstAction != null && firstAction.contains(membershipAction);
    }

    @Override
    public void disconnect(Activity activity) {

    }

    @Override
    public void connect(Activity newActivity) {

    }

}
