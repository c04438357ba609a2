/*
 * Extends Stock with a developer payload string that is read through its getter; the class adds no
 * other state or behaviour.
 */
package com.galbeto.sdk.billing;

import tn.network.core.models.data.payapi.Stock;

/**
 * A Google Play subscription package, with the developer payload its purchase is started with.
 */
public class SubscriptionStock extends Stock {
    private String developerPayload;

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
