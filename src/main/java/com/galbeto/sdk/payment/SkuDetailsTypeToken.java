/*
 * Gson type token for List<SubscriptionStock>, used to parse the billing service's sku details
 * list.
 */
package com.galbeto.sdk.payment;

import com.galbeto.sdk.billing.SubscriptionStock;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SkuDetailsTypeToken extends TypeToken<List<SubscriptionStock>> {
    final GoogleWalletStrategy strategy;

    SkuDetailsTypeToken(GoogleWalletStrategy gws) {
        this.strategy = gws;
    }
}
