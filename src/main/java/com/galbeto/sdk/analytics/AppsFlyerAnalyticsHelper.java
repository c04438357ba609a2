/*
 * Reports a completed registration to AppsFlyer and, when Facebook is enabled, to Facebook app
 * events, and sets AppsFlyer's customer user id to the current user on each ChatUpdateEvent. The
 * base constructor calls init, which starts AppsFlyer tracking and then registers this object on
 * the application's event bus, so the onEvent handlers are in place as soon as construction ends.
 * Its reporting is driven by these event-bus callbacks.
 */
package com.galbeto.sdk.analytics;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.events.RegistrationEvent;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.util.Logger;
import com.facebook.appevents.AppEventsLogger;

import tn.network.core.models.data.payment.GooglePurchaseOrder;

public class AppsFlyerAnalyticsHelper extends BaseAnalyticsHelper {

    public AppsFlyerAnalyticsHelper(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // The tracking key comes from the appsflyer_key string resource, and debug logging follows
        // Logger.isDebugMode.
        AppsFlyerLib.getInstance().startTracking(application, application.getString(StringResources.appsflyer_key));
        AppsFlyerLib.getInstance().setDebugLog(Logger.isDebugMode());
        application.getEventBus().register(this);
    }

    public void onEvent(RegistrationEvent event) {
        AppsFlyerLib.getInstance().trackEvent(application, "af_complete_registration", null);
        // AppsFlyer always gets the registration event; the Facebook event is sent only when the
        // Facebook manager reports it enabled.
        if (application.getFacebookManager().isFacebookEnabled()) {
            AppEventsLogger logger = AppEventsLogger.newLogger((Context) application);
            Bundle params = new Bundle();
            params.putString("fb_registration_method", "default");
            logger.logEvent("fb_mobile_complete_registration", params);
        }
    }

    public void onEvent(ChatUpdateEvent e) {
        AppsFlyerLib.getInstance().setCustomerUserId(application.getUserManager().getCurrentUserId());
    }

    @Override
    public void trackPage(GATracking.Pages page) {
    }

    @Override
    public void trackEvent(GATracking.Category category, GATracking.Action action, String label) {
    }

    @Override
    public void trackPurchase(GooglePurchaseOrder googlePO) {
    }

    @Override
    public void trackCustomEvent(String event) {
    }
}
