/*
 * Forwards a subset of analytics calls to Firebase Analytics. init, run from the base constructor,
 * obtains the FirebaseAnalytics instance, and only afterwards does the constructor register on the
 * event bus, so the ChatUpdateEvent handler, which sets the Firebase user id to the current user,
 * runs only once firebaseAnalytics is set. Purchases are logged from the JSON developer payload of
 * the order.
 */
package com.galbeto.sdk.analytics;

import android.content.Context;
import android.os.Bundle;

import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.model.GATracking;
import com.google.firebase.analytics.FirebaseAnalytics;

import tn.network.core.models.data.payment.GWPayload;
import tn.network.core.models.data.payment.GooglePurchaseOrder;
import tn.phoenix.api.GsonConfig;

public class FirebaseAnalyticsHelper extends BaseAnalyticsHelper {

    protected FirebaseAnalytics firebaseAnalytics;

    public FirebaseAnalyticsHelper(Context context) {
        super(context);
        application.getEventBus().register(this);
    }

    public void onEvent(ChatUpdateEvent e) {
        firebaseAnalytics.setUserId(application.getUserManager().getCurrentUserId());
    }

    @Override
    public void init() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    @Override
    public void trackPage(GATracking.Pages page) {
    }

    @Override
    public void trackEvent(GATracking.Category category, GATracking.Action action, String label) {
        // Only INSTALL, REGISTRATION and PAYMENT_GW reach Firebase, as an event named by
        // category.toString() with action and label parameters; other categories are dropped.
        switch (category) {
            case INSTALL:
            case REGISTRATION:
            case PAYMENT_GW:
                Bundle params = new Bundle();
                params.putString("action", action.toString());
                params.putString("label", label);
                firebaseAnalytics.logEvent(category.toString(), params);
            default:
                break;
        }
    }

    @Override
    public void trackCustomEvent(String event) {
        Bundle params = new Bundle();
        // The event name is also repeated as the custom_event_tracking parameter.
        params.putString("custom_event_tracking", event);
        firebaseAnalytics.logEvent(event, params);
    }

    @Override
    public void trackPurchase(GooglePurchaseOrder googlePO) {
        String purchasePayload = googlePO.getDeveloperPayload();
        // Currency, price and product id come from the payload parsed as JSON into GWPayload; the
        // transaction id comes from the order itself.
        GWPayload gwPayload = GsonConfig.getDefault().fromJson(purchasePayload, GWPayload.class);

        Bundle params = new Bundle();
        params.putString("currency", gwPayload.getCurrencyCode());
        params.putString("value", String.valueOf(gwPayload.getPriceAmount()));
        params.putString("transaction_id", googlePO.getOrderId());
        params.putString("item_id", gwPayload.getProductId());
        firebaseAnalytics.logEvent("ecommerce_purchase", params);
    }

}
