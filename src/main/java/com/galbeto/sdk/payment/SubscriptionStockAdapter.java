/*
 * Converts one SKU JSON object into a SubscriptionStock by building an intermediate JSON object
 * with the stock's field names and letting a plain Gson map it. Price micros become a decimal
 * amount, the period string becomes a day count, and a per-day price is derived from both.
 */
package com.galbeto.sdk.payment;

import com.galbeto.sdk.billing.SubscriptionStock;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads one Play SKU details object (productId, price_amount_micros, price_currency_code, title,
 * description, subscriptionPeriod such as "P1W") into a SubscriptionStock. The developer payload
 * is the GWPayload JSON (currency, price, product) the purchase is later tracked with.
 */
class SubscriptionStockAdapter implements JsonDeserializer<SubscriptionStock> {
    /**
     * Matches a single count and unit only; combined periods such as P1M2W don't match and leave
     * the period unset.
     */
    private static final Pattern PERIOD = Pattern.compile("P(\\d+)([DWMY])");
    final GoogleWalletStrategy strategy;

    SubscriptionStockAdapter(GoogleWalletStrategy gws) {
        this.strategy = gws;
    }

    @Override
    public SubscriptionStock deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject sku = json.getAsJsonObject();
        String productId = string(sku, "productId");
        // Micros to units: 4990000 becomes 4.99; a missing price gives 0.
        double amount = sku.has("price_amount_micros") ? sku.get("price_amount_micros").getAsLong() / 1000000.0 : 0;
        String currency = string(sku, "price_currency_code");

        String periodType = null;
        int periodInDays = 0;
        // A missing period turns into the text "null", which never matches.
        Matcher period = PERIOD.matcher(String.valueOf(string(sku, "subscriptionPeriod")).toUpperCase(Locale.US));
        if (period.matches()) {
            int count = Integer.parseInt(period.group(1));
            periodType = period.group(2);
            // Months count as 30 days and years as 365: P1W gives 7, P3M gives 90.
            periodInDays = count * ("D".equals(periodType) ? 1 : "W".equals(periodType) ? 7 : "M".equals(periodType) ? 30 : 365);
        }

        JsonObject payload = new JsonObject();
        payload.addProperty("currencyCode", currency);
        payload.addProperty("priceAmount", String.valueOf(amount));
        payload.addProperty("productId", productId);

        JsonObject stock = new JsonObject();
        stock.addProperty("sku", productId);
        stock.addProperty("amount", amount);
        stock.addProperty("amountPerPeriod", amount);
        // With no known period the per-day price equals the whole amount; otherwise, for example,
        // 4.99 over 7 days is about 0.713.
        stock.addProperty("amountPerDay", periodInDays > 0 ? amount / periodInDays : amount);
        stock.addProperty("periodType", periodType);
        stock.addProperty("periodInDays", periodInDays);
        stock.addProperty("packageTitle", string(sku, "title"));
        stock.addProperty("description", string(sku, "description") != null ? string(sku, "description") : "");
        stock.addProperty("developerPayload", payload.toString());
        // These property names must match SubscriptionStock's fields, or Gson leaves those fields
        // unset.
        return new Gson().fromJson(stock, SubscriptionStock.class);
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
