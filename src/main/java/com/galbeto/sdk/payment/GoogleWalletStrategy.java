/*
 * Runs in-app subscription purchases through the Google Play billing service and reports each
 * purchase to the server until the server accepts or finally rejects it. The stock list arrives in
 * a GWStocksAction reply; its skus are looked up in the billing service, at once if bound or
 * through pendingServiceTask once BillingServiceConnection connects, and the parsed stocks fill
 * stocksBySku for getStock and buildBundles. purchase starts the buy flow with request code 99,
 * whose result onActivityResult expects and passes to processPurchase. A failed server reply saves
 * the purchase in settings and resends it after a second; saved purchases are also resent when a
 * new instance starts.
 */
package com.galbeto.sdk.payment;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.crashlytics.android.Crashlytics;
import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.billing.SubscriptionStock;
import com.galbeto.sdk.events.payment.PaymentCompletedEvent;
import com.galbeto.sdk.events.payment.PaymentFailedEvent;
import com.galbeto.sdk.events.payment.PaymentSentEvent;
import com.galbeto.sdk.manager.ChatManager;
import com.galbeto.sdk.manager.ChatStatusManager;
import com.galbeto.sdk.manager.MessageType;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.payment.PaymentBundle;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.util.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.payapi.Stock;
import tn.network.core.models.data.payment.GWStocksData;
import tn.network.core.models.data.payment.GooglePurchaseOrder;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.phoenix.api.GsonConfig;
import tn.phoenix.api.actions.inappbilling.SendPurchaseOrderAction;
import tn.phoenix.api.actions.payapi.GWStocksAction;

public class GoogleWalletStrategy implements PaymentStrategy {

    /**
     * Matched as a substring of the payment variant's first action in supports.
     */
    private final String membershipAction = "membership";
    private final String responseCodeKey = "RESPONSE_CODE";
    private final String buyIntentKey = "BUY_INTENT";
    private final String purchaseDataKey = "INAPP_PURCHASE_DATA";
    private final String purchaseSignatureKey = "INAPP_DATA_SIGNATURE";

    private final int codeOk = 0;
    private final int codeUserCanceled = 1;
    private final int codeServiceUnavailable = 2;
    private final int codeBillingUnavailable = 3;
    private final int codeItemUnavailable = 4;
    private final int codeDeveloperError = 5;
    private final int codeError = 6;
    private final int codeItemAlreadyOwned = 7;
    private final int codeItemNotOwned = 8;

    private final String logTag = "GoogleWalletStrategy";

    /**
     * Static, so all instances share one keyword-to-drawable table; read only by getIconForSku.
     */
    private static Map<String, Integer> iconByKeyword = new ImageIconMap();
    /**
     * Set and cleared by BillingServiceConnection; null until the service is bound, and
     * onServerAction defers the stock load while it is null.
     */
    IInAppBillingService billingService;
    /**
     * Activity that last bound the service, kept so a later connect or disconnect can unbind from
     * it.
     */
    private Activity activity;
    DatingApplication app;
    /**
     * Set by a PaymentCompletedEvent and not reset in this class; while true, processPurchase
     * rewrites the order id before sending.
     */
    private boolean orderPending;
    /**
     * Holds at most one deferred task; a later stocks reply that arrives before binding replaces
     * the earlier one.
     */
    Runnable pendingServiceTask;
    private List<SubscriptionStock> subscriptions;
    /**
     * Sorted by sku; entries from earlier loads stay, and a repeated sku is replaced by the newest
     * parse.
     */
    private Map<String, Stock> stocksBySku = new TreeMap<String, Stock>();
    /**
     * Taken from the last purchase result intent and used to pick chat tracking after the server
     * accepts the order.
     */
    private String userId;
    /**
     * Held from purchase until onActivityResult so the resend scheduled for that payload can be
     * cancelled.
     */
    private String developerPayload;


    /**
     * One connection object for the life of this strategy, so the same instance is passed to both
     * bind and unbind.
     */
    private ServiceConnection billingConnection = new BillingServiceConnection(this);

    public GoogleWalletStrategy(Context context) {
        // The context's application must be a DatingApplication, or the cast throws.
        app = (DatingApplication) context.getApplicationContext();
        app.getAuthManager().register(this);
        // Resends any purchase saved after an earlier failed server reply, then asks the server
        // for the stock list.
        restorePendingPurchases();
    }

    private void restorePendingPurchases() {
        String purchaseData = app.getSettingsManager().getPendingPurchaseData();
        String signature = app.getSettingsManager().getPendingPurchaseSignature();
        // Both data and signature must be saved for a resend; with either one missing nothing is
        // sent.
        if (purchaseData != null && signature != null) {
            processPurchase(purchaseData, signature);
        }
        app.getEventBus().register(this);
        app.getAuthManager().requestGWStocks();
    }

    private void schedulePurchase(String purchaseData, String signature) {
        // new Handler() attaches to the calling thread's Looper, so this must run on a thread that
        // has one; the task calls processPurchase again after 1000 ms.
        new Handler().postDelayed(new PurchaseRestoreTask(this, purchaseData, signature), 1000);
    }

    public void onServerAction(GWStocksAction gwStocksAction) {
        // Failed replies and replies without data are ignored; otherwise details load now or, if
        // unbound, once the service connects.
        if (gwStocksAction.isSuccess()) {
            GWStocksData gwStocksData = gwStocksAction.getResponse().getData();
            if (gwStocksData != null) {
                if (billingService != null) {
                    loadSkuDetails(gwStocksData.getPackagesListData());
                } else {
                    pendingServiceTask = new PackagesListTask(this, gwStocksData);
                }
            }
        }
    }

    void loadSkuDetails(List<String> skus) {
        try {
            // The HashSet drops duplicate skus, so the billing service gets each sku once, in no
            // set order.
            Set<String> items = new HashSet<String>();
            items.addAll(skus);
            Bundle subsList = new Bundle();
            subsList.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(items));
            Bundle skuDetails = billingService.getSkuDetails(3, app.getPackageName(), "subs", subsList);
            // The flag is set by purchase and cleared by onActivityResult; if it is still set, no
            // result came back for the last buy flow, so owned subscriptions are read and sent
            // again.
            if (app.getSettingsManager().isPurchaseInProgress()) {
                app.getSettingsManager().setPurchaseInProgress(false);
                restorePurchases();
            }
            ArrayList<String> detailsStrings = skuDetails.getStringArrayList("DETAILS_LIST");
            if (detailsStrings != null) {
                Type subscriptionListType = new SkuDetailsTypeToken(this).getType();
                // ArrayList.toString joins the JSON strings as "[a, b]", which is itself a JSON
                // array: two details objects become "[{..}, {..}]", parsed through
                // SubscriptionStockAdapter into a list.
                subscriptions = createGson().fromJson(detailsStrings.toString(), subscriptionListType);
                for (SubscriptionStock stock : subscriptions) {
                    stocksBySku.put(stock.getSku(), stock);
                }
            }
        } catch (RemoteException e) {
            Logger.logException(e);
        }
    }

    /**
     * Resends every owned subscription the billing service reports. The data and signature lists
     * are parallel, entry i of one pairing with entry i of the other; a non-zero response code
     * sends nothing.
     */
    private void restorePurchases() {
        try {
            Bundle response = billingService.getPurchases(3, app.getPackageName(), "subs", null);
            int responseCode = response.getInt("RESPONSE_CODE");
            if (responseCode == 0) {
                ArrayList<String> purchaseDataList = response.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> sigList = response.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    String sig = sigList.get(i);
                    processPurchase(purchaseData, sig);
                }
            }
        } catch (RemoteException e) {
            Logger.logException(e);
        }
    }

    /**
     * Handles the server's answer to a sent purchase order and closes the progress dialog
     * DialogShowTask opened under the same tag.
     */
    private void onServerAction(SendPurchaseOrderAction sendPurchaseAction) {
        app.getUiHelper().dismissProgressDialog("SEND_DIALOG_TAG");
        if (sendPurchaseAction.isSuccess()) {
            app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAYMENT_SEND_ORDER_OK);
            app.getEventBus().post(new PaymentSentEvent());
            // Accepted, so the saved copy is dropped and neither a restart nor a retry sends it
            // again.
            app.getSettingsManager().clearPendingPurchase();
            PaymentZone zone = app.getPaymentManager().getPaymentZone();
            // Zone tracking needs a user id from the last purchase result; the private chat zone
            // is tracked by conversation, other zones by zone.
            if (zone != null && userId != null && !userId.isEmpty()) {
                if (zone.equals(PaymentZone.CHAT_PRIVATE)) {
                    trackChatPayment(userId);
                } else {
                    trackZonePayment(zone);
                }
            }
        } else if (sendPurchaseAction.getResponse() != null && sendPurchaseAction.getResponse().getMeta().getCode() == 481) {
            app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAYMENT_SEND_ORDER_FAILED_OK);
            app.getSettingsManager().clearPendingPurchase();
        } else {
            // Any other failure keeps the purchase: it is saved for the next start and resent
            // after a delay, repeating until one of the branches above clears it.
            GooglePurchaseOrder order = GsonConfig.getDefault().fromJson(sendPurchaseAction.getPurchaseData(), GooglePurchaseOrder.class);
            Stock stock = getStock(order.getProductId());
            if (stock == null) {   // the store listed no details for the product
                stock = new Stock();
                stock.setSku(order.getProductId());
            }
            app.getEventBus().post(new PaymentFailedEvent(stock));
            app.getSettingsManager().savePendingPurchase(sendPurchaseAction.getPurchaseData(), sendPurchaseAction.getSignatureData());
            schedulePurchase(sendPurchaseAction.getPurchaseData(), sendPurchaseAction.getSignatureData());
        }
    }

    /**
     * Builds a Gson that reads SubscriptionStock through SubscriptionStockAdapter; a new one is
     * made for each load.
     */
    private Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(SubscriptionStock.class, new SubscriptionStockAdapter(this));
        return gsonBuilder.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 99 is the request code purchase passes to startIntentSenderForResult; other request
        // codes are ignored.
        if (requestCode == 99) {
            GATracking.CustomEvent status = null;
            String statusByResponseCode = null;
            // Whatever the outcome, the in-progress flag and the scheduled resend are cleared, so
            // loadSkuDetails will not restore purchases for this flow.
            app.getSettingsManager().setPurchaseInProgress(false);
            app.getPaymentManager().cancelResendPayment(developerPayload);
            developerPayload = null;

            if (data != null) {
                // A missing RESPONSE_CODE counts as 0 (see getResponseCode), so success needs
                // RESULT_OK plus a zero or absent code.
                int code = getResponseCode(data);
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String marketSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                userId = data.getStringExtra("user_id");

                if (resultCode == Activity.RESULT_OK && code == 0) {
                    app.getAnalyticsManager().trackEvent(GATracking.Category.PAYMENT_GW, GATracking.Action.GW_SUCCESS_PURCHASE_DATA, String.valueOf(purchaseData));
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAYMENT_GETSUCCESSSTATUS_WHAT_OK);
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAYMENT_GETSUCCESSSTATUS_SIGN_OK);
                    app.getAnalyticsManager().trackEvent(GATracking.Category.PAYMENT_GW, GATracking.Action.GW_SUCCESS_PURCHASE_SIGNATURE, String.valueOf(marketSignature));

                    // Only a purchase with both data and signature is sent; the order is parsed
                    // again here just for analytics.
                    if (purchaseData != null && marketSignature != null) {
                        processPurchase(purchaseData, marketSignature);
                        GooglePurchaseOrder googlePurchaseOrder = GsonConfig.getDefault().fromJson(purchaseData, GooglePurchaseOrder.class);
                        app.getAnalyticsManager().trackPurchase(googlePurchaseOrder);
                    }

                } else {
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAYMENT_GETFAILEDSTATUS_WHAT_OK);
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAYMENT_GETFAILEDSTATUS_SIGN_OK);
                    app.getAnalyticsManager().trackEvent(GATracking.Category.PAYMENT_GW, GATracking.Action.GW_FAILED_PURCHASE_DATA, String.valueOf(purchaseData));
                    app.getAnalyticsManager().trackEvent(GATracking.Category.PAYMENT_GW, GATracking.Action.GW_FAILED_PURCHASE_SIGNATURE, String.valueOf(marketSignature));

                    // Codes 1 to 8 each map to a tracking event and label; any other code, or code
                    // 0 with a non-OK result, tracks only the generic failure events above.
                    switch (code) {
                        case 1:
                            statusByResponseCode = "failed_user_canceled";
                            status = GATracking.CustomEvent.PAYMENT_GETERROR_FAILEDRUSER;
                            break;
                        case 2:
                            statusByResponseCode = "failed_service_unavailable";
                            status = GATracking.CustomEvent.PAYMENT_GETERROR_FAILEDSERVICE;
                            break;
                        case 3:
                            statusByResponseCode = "failed_billing_unavailable";
                            status = GATracking.CustomEvent.PAYMENT_GETERROR_FAILEDBILLING;
                            break;
                        case 4:
                            statusByResponseCode = "failed_item_unavailable";
                            status = GATracking.CustomEvent.PAYMENT_GETERROR_FAILUNAVAILABLE;
                            break;
                        case 5:
                            statusByResponseCode = "failed_developer_error";
                            status = GATracking.CustomEvent.PAYMENT_GETERROR_FAILDEVELOPERR;
                            break;
                        case 6:
                            statusByResponseCode = "failed_error";
                            status = GATracking.CustomEvent.PAYMENT_GETERROR_FAILEDERROR;
                            break;
                        case 7:
                            statusByResponseCode = "failed_item_already_owned";
                            status = GATracking.CustomEvent.PAYMENT_GETERROR_FAILITEMALREADY;
                            break;
                        case 8:
                            statusByResponseCode = "failed_item_not_owned";
                            status = GATracking.CustomEvent.PAYMENT_GETERROR_FAILEDITEM;
                            break;
                    }
                    if (status != null) {
                        app.getAnalyticsManager().trackEvent(status);
                    }
                    if (statusByResponseCode != null) {
                        app.getAnalyticsManager().trackEvent(GATracking.Category.PAYMENT_GW, GATracking.Action.BUY_INTENT, statusByResponseCode);
                    }
                }
            }
        }
    }

    /**
     * A last chat action of SEND_MESSAGE takes precedence; otherwise the type of the last mail
     * with that user picks the event, and unlisted types or no mail track nothing.
     */
    protected void trackChatPayment(String userId) {
        ChatStatusManager statusManager = ChatStatusManager.getInstance(app.getBaseContext());
        ChatManager chatManager = ChatManager.getInstance(app.getBaseContext());
        MailMessage mailMessage = statusManager.getLastMail(userId);

        if (chatManager.getLastAction().equals(MessageType.SEND_MESSAGE)) {
            app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_CHATTYPE_OK);
        } else if (mailMessage != null) {
            MailType type = mailMessage.getType();
            switch (type) {
                case CHAT:
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_CHATREAD_OK);
                    break;
                case FLIRTCAST:
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_CHATREAD_2_OK);
                    break;
                case AUTOREPLY_WINK:
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_CHATREAD_3_OK);
                    break;
                case AUTOREPLY_FRIENDSHIP_REQUEST:
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_CHATREAD_4_OK);
                    break;
                case AUTOREPLY_MAIL:
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_CHATREAD_5_OK);
                    break;
                case AUTOREPLY_PROFILE_VIEW:
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_CHATREAD_6_OK);
                    break;
                case AUTOREPLY_FLIRTCAST:
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_CHATREAD_7_OK);
                    break;
            }
        }
    }

    /**
     * Zones without a case track nothing.
     */
    protected void trackZonePayment(PaymentZone zone) {
        switch (zone) {
            case LOOKING_FOR:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_USERPROFILELOOKINGFOR_OK);
                break;
            case LIKE_OR_NOT:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_LIKEGALLERY_OK);
                break;
            case WHO_LIKED_ME:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_WHOLIKEDME_OK);
                break;
            case SEARCH:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_MEMBERSHIPSEARCH_OK);
                break;
            case SEND_PHOTOS:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_PHOTOSEND_OK);
                break;
            case SEND_VIDEOS:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_VIDEOSEND_OK);
                break;
            case VIEW_SENT_PHOTOS:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_PHOTOREAD_OK);
                break;
            case VIEW_SENT_VIDEOS:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_VIDEOREAD_OK);
                break;
            case SIDE_MENU:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_BARCOMMUNBANNER_OK);
                break;
            case PROFILE_VIDEO:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAY_VIDEOOTHERPROFILE_OK);
                break;
        }

    }

    /**
     * Starts from the "default" icon and tests every keyword as a substring of the sku; the last
     * match in HashMap iteration order wins. A sku such as "x.feature.full" contains "full" and
     * gets ic_shields, while a sku with no keyword keeps main_slide.
     */
    private int getIconForSku(String sku) {
        int icon = iconByKeyword.get("default");
        for (Map.Entry<String, Integer> entry : iconByKeyword.entrySet()) {
            icon = sku.contains(entry.getKey())
                    ? entry.getValue()
                    : icon;
        }
        return icon;
    }

    @Override
    public Stock getStock(String sku) {
        // Null for any sku the billing service has not described.
        return stocksBySku.get(sku);
    }

    /**
     * Expects a non-empty list of skus that all have loaded stocks. Wraps each stock with its icon
     * and description lines, clears every default flag, then marks one selected stock as default.
     */
    @Override
    public List<PaymentBundle> buildBundles(List<String> skus) {

        List<PaymentBundle> bundles = new ArrayList<PaymentBundle>();

        for (String sku : skus) {
            PaymentBundle bundle = new PaymentBundle();
            Stock gwStock = getStock(sku);
            gwStock.setImageDescription(getIconForSku(sku));
            gwStock.setDefault(false);
            bundle.setStock(gwStock);
            bundle.setTexts(getDescriptionLines(gwStock));
            bundles.add(bundle);
        }

        Stock defaultStock = bundles.get(0).getStock();
        Stock selectedStock = defaultStock;
        // In the SPLIT_PRIMEFEATURE_BOOST split only a "feature.full" sku is chosen outright;
        // outside it a weekly package (7 days, type "D") or a full package is.
        boolean highlightFirst = app.getUserManager().isInSplit(SplitType.SPLIT_PRIMEFEATURE_BOOST);

        for (PaymentBundle bundle : bundles) {
            Stock stock = bundle.getStock();
            boolean isWeeklyPackage = stock.getPeriodInDays() == 7 && "D".equals(stock.getPeriodType());
            boolean isFullPackage = stock.getSku().contains("feature.full");

            if (highlightFirst && isFullPackage
                    || !highlightFirst && (isWeeklyPackage || isFullPackage)) {
                selectedStock = stock;
                break;
            } else {
                // Until a match, the larger amount wins and ties keep the earlier stock: with
                // amounts 10, then 5, then a weekly package outside the split, the selection goes
                // 10, 10, then the weekly one.
                selectedStock = stock.getAmount() > selectedStock.getAmount() ? stock : selectedStock;
            }
        }
        selectedStock.setDefault(true);
        return bundles;
    }

    /**
     * Drops every "- " and splits on newlines, so "- Chat\n- Search" gives ["Chat", "Search"]; the
     * list is fixed-size and backed by the array.
     */
    private List<String> getDescriptionLines(Stock stock) {
        String description = stock.getDescription();
        description = description.replace("- ", "");
        String[] split = description.split("\n");
        List<String> strings = Arrays.asList(split);
        return strings;
    }

    /**
     * The stock must be a SubscriptionStock, as loadSkuDetails produces. The in-progress flag and
     * a resend keyed by the developer payload are set before the buy flow starts, and
     * onActivityResult clears both; the flow starts only on response code 0, on the fragment
     * mediator's current activity.
     */
    @Override
    public void purchase(Stock stock) {
        try {
            String sku = stock.getSku();
            SubscriptionStock subStock = (SubscriptionStock) stock;
            app.getSettingsManager().setPurchaseInProgress(true);
            developerPayload = subStock.getDeveloperPayload();
            Bundle buyIntentBundle = billingService.getBuyIntent(3, app.getPackageName(), sku, "subs", developerPayload);
            app.getPaymentManager().scheduleResendPayment(developerPayload);
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response == 0) {
                app.getFragmentMediator().getCurrentActivity().startIntentSenderForResult(pendingIntent.getIntentSender(), 99, new Intent(), 0, 0, 0);
            }
        } catch (RemoteException e) {
            Logger.logException(e);
        } catch (IntentSender.SendIntentException e) {
            Logger.logException(e);
        }
        // Tracked whether or not the buy flow started, including after a caught exception.
        app.getAnalyticsManager().trackEvent(GATracking.Category.PAYMENT_GW, GATracking.Action.BUY_INTENT, stock.getPackageTitle());
        app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PAYMENT_SELECT_PACKAGENAME_OK);
    }

    @Override
    public boolean hasNoStocks() {
        // True until loadSkuDetails has stored at least one stock.
        return stocksBySku.isEmpty();
    }


    /**
     * Delivered through the app event bus this instance registers with in restorePendingPurchases.
     */
    public void onEvent(PaymentCompletedEvent paymentCompletedEvent) {
        orderPending = true;
    }

    @Override
    public boolean isRestricted() {
        return false;
    }

    /**
     * After a PaymentCompletedEvent the order id is replaced and the data re-serialized, so the
     * signature is sent with the rewritten data. The wait dialog is posted to the main looper.
     */
    public void processPurchase(String purchaseData, String marketSignature) {
        GooglePurchaseOrder googlePurchaseOrder = GsonConfig.getDefault().fromJson(purchaseData, GooglePurchaseOrder.class);
        if (orderPending) {
            setTestOrderId(googlePurchaseOrder);
            purchaseData = GsonConfig.getDefault().toJson(googlePurchaseOrder);
        }
        app.getAuthManager().sendPurchaseOrder(purchaseData, marketSignature);
        new Handler(Looper.getMainLooper()).post(new DialogShowTask(this));
    }

    /**
     * Reports only when the fabric_enabled resource is true, and keeps only the message, wrapped
     * in a new Exception.
     */
    void logError(RuntimeException runtimeException) {
        boolean fabricInstalled = app.getResources().getBoolean(BoolResources.fabric_enabled);
        if (fabricInstalled) {
            Crashlytics.getInstance().core.logException(new Exception(runtimeException.getMessage()));
        }
    }

    private void setTestOrderId(GooglePurchaseOrder googlePurchaseOrder) {
        // The id takes the form testpayment-[current user id]-[current time in epoch millis].
        googlePurchaseOrder.setOrderId("testpayment-[" + app.getUserManager().getCurrentUserId() + "]-[" + System.currentTimeMillis() + "]");
    }

    @Override
    public void connect(Activity newActivity) {
        // Unbinds the previous activity if another one held the binding, then binds through the
        // new one; BillingServiceConnection sets billingService once connected.
        unbindBilling(newActivity);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package limits the bind to the Play Store app's billing service.
        intent.setPackage("com.android.vending");
        newActivity.bindService(intent, billingConnection, Context.BIND_AUTO_CREATE);
        activity = newActivity;
    }

    /**
     * Unbinds only when a different activity holds the binding. Unbinding a connection that is no
     * longer bound throws IllegalArgumentException, which is logged and ignored.
     */
    private void unbindBilling(Activity newActivity) {
        if (activity != null && activity != newActivity) {
            try {
                activity.unbindService(billingConnection);
            } catch (IllegalArgumentException exception) {
                Logger.log(logTag, "Try to unbind unbinded service in GWStrategy");
            }
        }
    }

    @Override
    public void disconnect(Activity newActivity) {
        // Applies the same rule as connect, so nothing is unbound when the given activity is the
        // one holding the binding.
        unbindBilling(newActivity);
    }

    /**
     * Extracts the response code (integer) from the intent.
     *
     * @param intent The intent to check
     * @return The response code or 0 if code is not found in the intent
     */
    private int getResponseCode(Intent intent) {
        Object responseCode = intent.getExtras().get("RESPONSE_CODE");
        if (responseCode == null) {
            return 0;
        } else if (responseCode instanceof Integer) {
            return (Integer) responseCode;
        } else if (responseCode instanceof Long) {
            // A Long is cast down to int.
            return (int) ((Long) responseCode).longValue();
        } else {
            throw new RuntimeException("Unexpected type for intent response code: " + responseCode.getClass().getName());
        }
    }

    @Override
    public boolean supports(PaymentVariantData paymentVariantData) {
        String firstAction = paymentVariantData.getFirstAction();
        // A null first action is not supported.
        return firstAction != null && firstAction.contains(membershipAction);
    }

}
