/*
 * Common base for the analytics helpers: the constructor keeps the application object and
 * immediately calls the subclass's init.
 */
package com.galbeto.sdk.analytics;

import android.content.Context;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.GATracking;

import tn.network.core.models.data.payment.GooglePurchaseOrder;

public abstract class BaseAnalyticsHelper {

    protected DatingApplication application;

    public BaseAnalyticsHelper(Context context) {
        application = (DatingApplication) context.getApplicationContext();
        // init runs before subclass field initializers, so any subclass field with its own
        // initializer is reset after init returns.
        init();
    }

    public abstract void init();

    public abstract void trackPage(GATracking.Pages page);

    public abstract void trackEvent(GATracking.Category category, GATracking.Action action, String label);

    public abstract void trackCustomEvent(String eventPrefix);

    public abstract void trackPurchase(GooglePurchaseOrder googlePO);

}
