/*
 * Facade over three analytics helpers: each public call goes to the GA, Firebase and AppsFlyer
 * helpers in that order, and events are turned into strings where a helper needs them.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.analytics.AppsFlyerAnalyticsHelper;
import com.galbeto.sdk.analytics.BaseAnalyticsHelper;
import com.galbeto.sdk.analytics.FirebaseAnalyticsHelper;
import com.galbeto.sdk.analytics.GaAnalyticsHelper;
import com.galbeto.sdk.model.GATracking;

import java.util.Arrays;
import java.util.List;

import tn.network.core.models.data.payment.GooglePurchaseOrder;

/**
 * The app's one tracking entry point: hands every page view and event to each analytics helper.
 */
public class AnalyticsManager {
    private final DatingApplication app;
    private final List<BaseAnalyticsHelper> helpers;

    public AnalyticsManager(DatingApplication app) {
        this.app = app;
        // Arrays.asList gives a fixed-size list, so the set of helpers cannot change after
        // construction.
        helpers = Arrays.asList(new GaAnalyticsHelper(app), new FirebaseAnalyticsHelper(app),
                new AppsFlyerAnalyticsHelper(app));
    }

    public void trackPage(GATracking.Pages page) {
        for (BaseAnalyticsHelper helper : helpers) {
            helper.trackPage(page);
        }
    }

    public void trackEvent(GATracking.CustomEvent event) {
        // A CustomEvent is reported by its toString text as a custom event, not as a category and
        // action.
        trackCustom(event.toString());
    }

    /** The label is a GATracking.Label or a plain string; its text is what is reported. */
    public void trackEvent(GATracking.Category category, GATracking.Action action, Object label) {
        // A null label is passed on as null rather than as the text "null".
        String text = label == null ? null : label.toString();
        for (BaseAnalyticsHelper helper : helpers) {
            helper.trackEvent(category, action, text);
        }
    }

    /** Device facts (screen size and density classes) reported once after install. */
    public void trackDeviceInfo(String info) {
        // Device info goes the same custom-event path as a CustomEvent.
        trackCustom(info);
    }

    public void trackPurchase(GooglePurchaseOrder order) {
        for (BaseAnalyticsHelper helper : helpers) {
            helper.trackPurchase(order);
        }
    }

    /** The id this installation reports under. */
    public String getClientId() {
        return String.valueOf(app.getAppId());
    }

    /**
     * Shared by both custom-event paths; every helper receives the same string.
     */
    private void trackCustom(String event) {
        for (BaseAnalyticsHelper helper : helpers) {
            helper.trackCustomEvent(event);
        }
    }
}
