/*
 * Pushes screen views and events into the Google Tag Manager data layer, each merged with a map of
 * user attributes. init, run from the base constructor, loads the container, registers with the
 * auth manager for ProfileAction, which onServerAction handles, and registers on the event bus. A
 * ChatUpdateEvent refreshes clientId from the analytics manager, and a successful own-profile
 * response rebuilds the attribute map from its analytics data, the stored referrer and the current
 * clientId, so a clientId that changes later only shows up after the next such response.
 */
package com.galbeto.sdk.analytics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.RawResourceIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.settings.ServerSettings;
import com.galbeto.sdk.util.AppUtils;
import com.galbeto.sdk.util.Logger;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import tn.network.core.models.data.AnalyticsData;
import tn.network.core.models.data.payment.GooglePurchaseOrder;
import tn.phoenix.api.actions.ProfileAction;

public class GaAnalyticsHelper extends BaseAnalyticsHelper {
    private TagManager tagManager;
    /**
     * Has no initializer, so the value init reads survives construction.
     */
    private boolean isAmazonBuild;
    private String clientId;
    /**
     * This initializer runs after init, because init is called from the base constructor; the map
     * therefore starts empty and track calls add no user attributes until the first own-profile
     * response.
     */
    private Map<String, Object> extraParams = Collections.emptyMap();

    public GaAnalyticsHelper(Context context) {
        super(context);
    }

    @Override
    public void init() {
        tagManager = TagManager.getInstance((Context)application);
        application.getAuthManager().register(this, ProfileAction.class);
        isAmazonBuild = application.getResources().getBoolean(BoolResources.is_amazon_build);
        loadContainer();
        application.getEventBus().register(this);
    }

    public void onEvent(ChatUpdateEvent e) {
        clientId = application.getAnalyticsManager().getClientId();
    }

    private void loadContainer() {
        int ga_resource_id = StringResources.gtm_containerId;
        AppUtils.checkResource(application, ga_resource_id);
        // Tag Manager prefers a non-default container over the bundled defaultcontainer_binary;
        // ContainerLoadCallback runs when a result arrives or after 2 seconds.
        tagManager.loadContainerPreferNonDefault(getResourceString(ga_resource_id), RawResourceIds.defaultcontainer_binary)
                .setResultCallback(new ContainerLoadCallback(this), 2, TimeUnit.SECONDS);
    }

    private void updateUserData(AnalyticsData analyticsData) {
        // Null analytics data leaves the previous map in place.
        if (analyticsData != null) {
            // DataLayer.mapOf takes alternating keys and values, here 14 pairs whose keys are read
            // from string resources; the market entry depends on isAmazonBuild.
            extraParams = DataLayer.mapOf(getResourceString(StringResources.gtm_userId_tag),
                    analyticsData.getUserId(),
                    getResourceString(StringResources.gtm_landingId_tag),
                    analyticsData.getLandingId(),
                    getResourceString(StringResources.gtm_gender_tag),
                    analyticsData.getGender(),
                    getResourceString(StringResources.gtm_loginPlatform_tag),
                    analyticsData.getLoginPlatform(),
                    getResourceString(StringResources.gtm_loginActionWay_tag),
                    analyticsData.getLoginActionWay(),
                    getResourceString(StringResources.gtm_regActionWay_tag),
                    analyticsData.getRegActionWay(),
                    getResourceString(StringResources.gtm_regSource_tag),
                    analyticsData.getRegSource(),
                    getResourceString(StringResources.gtm_regPlatform_tag),
                    analyticsData.getRegPlatform(),
                    getResourceString(StringResources.gtm_everPaid_tag),
                    analyticsData.getEverPaid(),
                    getResourceString(StringResources.gtm_paidStatus_tag),
                    analyticsData.getPaidStatus(),
                    getResourceString(StringResources.gtm_registrationDate_tag),
                    analyticsData.getRegistrationDate(),
                    getResourceString(StringResources.gtm_confirmationDate_tag),
                    analyticsData.getConfirmationDate(),
                    getResourceString(StringResources.gtm_client_id),
                    clientId,
                    getResourceString(StringResources.gtm_market),
                    isAmazonBuild ? "Amazon" : "GooglePlay");
            String referrer = application.getSettingsManager().getReferrer();
            if (!TextUtils.isEmpty(referrer)) {
                // the stored referrer is a query string; its parameters are added to the extra params
                referrer = ServerSettings.getInstance(application).baseUrl + "/?" +
                        referrer;
                // Example: a referrer of a=1&b=2 becomes baseUrl/?a=1&b=2, and keys a and b are
                // put with values 1 and 2; a key matching one of the tags above overwrites that
                // entry, and for a repeated key getQueryParameter gives the first value.
                Uri uri = Uri.parse(referrer);
                Set<String> keys = uri.getQueryParameterNames();
                for (String key : keys) {
                    extraParams.put(key, uri.getQueryParameter(key));
                }
            }
        }
    }

    public void onServerAction(ProfileAction action) {
        // Other actions, failed requests and requests for someone else's profile leave the
        // attributes untouched.
        if (action.isSuccess() && action.isOwnProfileRequest()) {
            updateUserData(action.getResponse().getData().getAnalyticsData());
        }
    }

    @Override
    public void trackPage(GATracking.Pages page) {
        Map<String, Object> values = DataLayer.mapOf(getResourceString(StringResources.gtm_screenViewName_tag),
                page.toString());
        // extraParams is added last, so a key it shares with the screen-name tag replaces the page
        // name.
        values.putAll(extraParams);
        tagManager.getDataLayer().pushEvent(getResourceString(StringResources.gtm_screen_view_tag), values);
    }

    /**
     * Resolves the string on each call, so every tracking call looks up its tag names again.
     */
    private String getResourceString(int resourceId) {
        return application.getResources().getString(resourceId);
    }

    @Override
    public void trackEvent(GATracking.Category category, GATracking.Action action, String label) {
        // Only debug builds reject a null label; other builds pass it on in the map.
        if (Logger.isDebugMode() && label == null) {
            throw new IllegalArgumentException("Custom event label can not be null");
        }
        Map<String, Object> values = DataLayer.mapOf(getResourceString(StringResources.gtm_eventCategory_tag),
                category.toString(),
                getResourceString(StringResources.gtm_eventAction_tag),
                action.toString(),
                getResourceString(StringResources.gtm_eventLabel_tag),
                label);
        // As in trackPage, user attributes are merged last and win on key clashes.
        values.putAll(extraParams);
        tagManager.getDataLayer().pushEvent(getResourceString(StringResources.gtm_event_tag), values);
    }

    @Override
    public void trackCustomEvent(String eventprefix) {
        if (Logger.isDebugMode() && eventprefix == null) {
            throw new IllegalArgumentException("Custom event label can not be null");
        }
        // Shares the gtm_event_tag event name with trackEvent but carries the text under the
        // gtm_customEvent_tag key.
        Map<String, Object> values = DataLayer.mapOf(getResourceString(StringResources.gtm_customEvent_tag),
                eventprefix.toString());
        values.putAll(extraParams);
        tagManager.getDataLayer().pushEvent(getResourceString(StringResources.gtm_event_tag), values);
    }


    @Override
    public void trackPurchase(GooglePurchaseOrder googlePO) {
    }


}
