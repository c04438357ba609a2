/*
 * Keeps the server's payment offers for each app zone, chooses and drives a payment strategy,
 * derives the user's paid flag and holds support contact details. A chat update asks the server
 * for payment zones and, when no contact info is saved, for contact info; the replies come back
 * through the two onServerAction handlers. The zone reply refills variantsByZone, creates the
 * strategy at most once from the side menu or settings variant, recomputes the paid flag and posts
 * a state change event. Purchase calls look up a variant by zone and open the payment page, and
 * activity lifecycle and result calls go to the strategy once it exists. Resend alarms and
 * analytics for started payments sit alongside this flow.
 */
package com.galbeto.sdk.manager;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.PaidStatusGainedEvent;
import com.galbeto.sdk.events.PaymentStateChangedEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.payment.GoogleWalletStrategy;
import com.galbeto.sdk.payment.MobsiteStrategy;
import com.galbeto.sdk.payment.PaymentStrategy;
import com.galbeto.sdk.service.ResendPaymentOrderService;
import com.galbeto.sdk.util.FormUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.payapi.ContactInfoData;
import tn.network.core.models.data.payapi.Stock;
import tn.network.core.models.data.payment.BehaviourBannerData;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.payment.PaymentWay;
import tn.network.core.models.data.payment.PaymentZoneData;
import tn.phoenix.api.actions.payapi.ContactInfoAction;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;

/**
 * The constructor registers each instance with both the auth manager and the event bus, and that
 * registration is what lets the onEvent and onServerAction methods below be called.
 */
public class PaymentManager {
    private final int baseValue = 0;
    /**
     * Added to System.currentTimeMillis to get the wall clock time of the RTC_WAKEUP resend alarm.
     */
    private final int resendDelayMillis = 1000 * 60 * 3; // 3 min
    private final int resendRequestCode = 111;
    protected DatingApplication app;
    protected UserManager userManager;
    /**
     * Holds only variants that have actions. storeVariant fills it on each zone reply, and a cache
     * reset empties it. Having an entry for a zone is read as "not yet allowed" by the
     * is...Allowed checks.
     */
    protected Map<PaymentZone, PaymentVariantData> variantsByZone = new HashMap<>();
    /**
     * Null until the first successful zone reply that carries a side menu or settings variant.
     * After that it is never replaced.
     */
    private PaymentStrategy paymentStrategy;
    /**
     * Loaded from settings on each chat update, or set from a ContactInfoAction reply. The contact
     * getters below dereference it directly, so they need hasContactInfo to be true.
     */
    private ContactInfoData contactInfo;
    /**
     * The zone the user started paying from. onStartPayment reads it to choose which analytics
     * event to send.
     */
    private PaymentZone currentZone;
    /**
     * Written only by parseIntroPeriod, which resets it to 0 first.
     */
    private int introPeriod;
    private boolean paymentMade;

    public PaymentManager(Context context) {
        // Only the application is kept, so the Context passed in, such as an activity, is not
        // held.
        app = (DatingApplication) context.getApplicationContext();
        userManager = app.getUserManager();
        app.getAuthManager().register(this);
        app.getEventBus().register(this);
    }

    public void onEvent(ChatUpdateEvent chatUpdateEvent) {
        // Every chat update asks for fresh zones; the reply arrives in
        // onServerAction(PaymentZoneAction). The assignment below also replaces the in-memory
        // contact info with whatever is stored in settings.
        app.getAuthManager().requestPaymentZone();
        contactInfo = app.getSettingsManager().getContactInfo();
        // The support contacts (cancel and deactivate prompts, payment result screens) are asked
        // for once, when none are saved yet.
        if (contactInfo == null) {
            app.getAuthManager().sendAction(new ContactInfoAction());
        }
    }

    public void resumePayment(Activity activity) {
        // Does nothing until onServerAction has created a strategy.
        if (hasStrategy()) {
            paymentStrategy.connect(activity);
        }
    }

    public void stopPayment(Activity activity) {
        if (hasStrategy()) {

            // Any exception from disconnect is logged to Crashlytics and swallowed, so stopping an
            // activity cannot crash on it.
            try {
                paymentStrategy.disconnect(activity);
            } catch (Exception e) {
                Crashlytics.getInstance().core.logException(e);
            }
        }
    }

    public void onEvent(CacheResetEvent event) {
        // With the map empty, every hasVariant call returns false, so the send and view photo
        // checks report allowed until the next zone reply refills it.
        variantsByZone.clear();
    }

    protected void onServerAction(PaymentZoneAction action) {
        // A failed reply changes nothing. isPaid is read before updatePaidState overwrites it, so
        // the old flag and the new flag can be compared.
        if (action.isSuccess()) {
            PaymentZoneData data = action.getResponse().getData();
            boolean isPaid = app.getUserManager().getCurrentUser().isPaid();
            // Each banner slot feeds one zone. A slot that is null or has no actions removes that
            // zone, so an offer the server stops sending is cleared.
            BehaviourBannerData bb = data.getBehaviourBanner();
            storeVariant(bb.getUserprofileCommunbanner(), PaymentZone.CHAT_PRIVATE);
            storeVariant(bb.getUserprofileUptowrite(), PaymentZone.MAIL_COMPOSE);
            storeVariant(bb.getUserprofileUptoread(), PaymentZone.MAIL_READ);
            storeVariant(bb.getUserprofileBigphoto(), PaymentZone.VIEW_BIG_PHOTO);
            storeVariant(bb.getSearchBanner(), PaymentZone.SEARCH);
            storeVariant(bb.getLikeOrNotBanner(), PaymentZone.LIKE_OR_NOT);
            storeVariant(bb.getUserprofileLookingfor(), PaymentZone.LOOKING_FOR);
            storeVariant(bb.getWhoLikedMeBanner(), PaymentZone.WHO_LIKED_ME);
            storeVariant(bb.getSafeModeBanner(), PaymentZone.SAFE_MODE);
            storeVariant(bb.getUserprofileMorephoto(), PaymentZone.USER_PROFILE_MORE_PHOTO);
            storeVariant(bb.getGroupChatBanner(), PaymentZone.GROUP_CHAT);
            storeVariant(bb.getSidebarCommunbanner(), PaymentZone.SIDE_MENU);
            storeVariant(bb.getMysettingsUpstatus(), PaymentZone.MY_SETTINGS);
            storeVariant(bb.getMessageReadStatusBanner(), PaymentZone.READ_MESSAGE_STATUS);
            storeVariant(bb.getViewSentPhotosBanner(), PaymentZone.VIEW_SENT_PHOTOS);
            storeVariant(bb.getSendPhotosBanner(), PaymentZone.SEND_PHOTOS);
            storeVariant(bb.getViewSentVideos(), PaymentZone.VIEW_SENT_VIDEOS);
            storeVariant(bb.getSendVideos(), PaymentZone.SEND_VIDEOS);
            storeVariant(bb.getLonBigPhotoMore(), PaymentZone.LON_BIG_PHOTO_MORE);
            storeVariant(bb.getSiteadminBuyFeatures(), PaymentZone.ADMIN_BUY_FEATURES);
            storeVariant(bb.getSiteadminBuySubscription(), PaymentZone.ADMIN_BUY_SUBSCRIPTION);
            storeVariant(bb.getProfileVideoBanner(), PaymentZone.PROFILE_VIDEO);

            // The side menu variant is tried first and the settings variant second. If neither has
            // actions, no strategy is made and the next reply tries again.
            if (paymentStrategy == null) {
                PaymentVariantData pv = getVariant(PaymentZone.SIDE_MENU);
                if (pv == null) {
                    pv = getVariant(PaymentZone.MY_SETTINGS);
                }

                if (pv != null) {
                    // Only GOOGLE gives the wallet strategy; every other payment way, MOB_SITE
                    // included, uses the mobile site strategy.
                    switch (pv.getPaymentWay()) {
                        case GOOGLE:
                            paymentStrategy = new GoogleWalletStrategy(app);
                            break;
                        default:
                            paymentStrategy = new MobsiteStrategy(app);
                            break;
                    }
                    // With no activity in front (the answer came in the background) the binding
                    // waits for the next resumePayment.
                    Activity current = app.getFragmentMediator().getCurrentActivity();
                    if (current != null) {
                        paymentStrategy.connect(current);
                    }
                }
            }
            // This has to run after the strategy choice, because isBannerAllowed depends on
            // whether a strategy exists and what it supports.
            updatePaidState(isPaid, data);
            // Posted on every successful reply, whether or not anything changed.
            app.getEventBus().post(new PaymentStateChangedEvent());
        }
    }

    public void handlePaymentResult(int requestCode, int resultCode, Intent data) {
        // Without a strategy, activity results are dropped.
        if (hasStrategy()) {
            paymentStrategy.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean hasStrategy() {
        return paymentStrategy != null;
    }

    /**
     * The paid flag is derived here rather than read from the reply: the user counts as paid when
     * the side menu banner cannot be served. Going from unpaid to paid posts a sticky
     * PaidStatusGainedEvent, so subscribers that register later still receive it, and reloads the
     * user. Going from paid to unpaid only updates the flag.
     */
    protected void updatePaidState(boolean wasPaid, PaymentZoneData data) {
        boolean isPaid = isBannerAllowed(data);
        app.getUserManager().getCurrentUser().setIsPaid(isPaid);
        if (isPaid && !wasPaid) {
            app.getEventBus().postSticky(new PaidStatusGainedEvent());
            app.getAuthManager().refreshCurrentUser();
        }
    }

    /**
     * Keeps the order of the variant's actions and skips any id the strategy has no stock for, so
     * the list may be empty. Each lookup goes through the application's payment manager.
     */
    public List<Stock> getStocks(PaymentVariantData pv) {
        List<String> variantStocks = pv.getActions();
        List<Stock> stocks = new ArrayList<>();
        for (String vs : variantStocks) {
            Stock s = app.getPaymentManager().getStock(vs);
            if (s != null) {
                stocks.add(s);
            }
        }
        return stocks;
    }


    public Stock getStock(String actionId) {
        // Delegates straight to the strategy, so it needs hasStrategy to be true.
        return paymentStrategy.getStock(actionId);
    }

    protected boolean isBannerAllowed(PaymentZoneData data) {
        BehaviourBannerData bd = data.getBehaviourBanner();
        // With no strategy this returns true, so updatePaidState marks the user paid. With a
        // strategy it returns true only when the strategy does not support the side menu variant.
        return paymentStrategy == null || !paymentStrategy.supports(bd.getSidebarCommunbanner());
    }

    private void storeVariant(PaymentVariantData data, PaymentZone zone) {
        if (data != null && data.hasActions()) {
            variantsByZone.put(zone, data);
        } else {
            variantsByZone.remove(zone);
        }
    }

    public void trackPaymentOpen(GATracking.Label label) {
        app.getAnalyticsManager().trackEvent(GATracking.Category.PAYMENT, GATracking.Action.OPEN, label);
    }

    public boolean hasVariant(PaymentZone zone) {
        return variantsByZone.containsKey(zone);
    }

    public void purchase(PaymentVariantData pv, String stockCode) {
        // For MOB_SITE, the variant's action list is cut down to its first action in place. When
        // the variant comes from purchaseZone, the stored entry in variantsByZone is changed too.
        if (pv.getPaymentWay().equals(PaymentWay.MOB_SITE)) {
            pv.setActions(Collections.singletonList(pv.getFirstAction()));
        }
        // A GOOGLE variant opens the page only once a strategy exists; any other payment way opens
        // it in every case.
        if (!pv.getPaymentWay().equals(PaymentWay.GOOGLE) || hasStrategy()) {
            app.getFragmentMediator().showPaymentPage(pv, stockCode);
        }
    }

    public void purchaseDefault(PaymentVariantData paymentZone) {
        purchase(paymentZone, null);
    }

    public void purchaseForZone(PaymentZone zone) {
        purchaseZone(zone, null);
    }

    public void purchaseZone(PaymentZone zone, String stockCode) {
        // Does nothing when no variant is stored for the zone. Otherwise the variant is stamped
        // with the zone's server-side name, which overwrites the via of the shared stored object.
        PaymentVariantData paymentVariantData = variantsByZone.get(zone);
        if (paymentVariantData != null) {
            paymentVariantData.setVia(zone.getPhoenixZone());
            purchase(paymentVariantData, stockCode);
        }
    }

    public PaymentVariantData getVariant(PaymentZone zone) {
        return variantsByZone.get(zone);
    }


    public PaymentZone getDefaultZone() {
        return PaymentZone.SIDE_MENU;
    }

    public boolean isViewSentPhotosAllowed() {
        // Allowed means no offer is stored for the zone. So before the first reply, or after a
        // cache reset, both photo checks return true.
        return !hasVariant(PaymentZone.VIEW_SENT_PHOTOS);
    }

    public boolean isSendPhotosAllowed() {
        return !hasVariant(PaymentZone.SEND_PHOTOS);
    }

    public boolean shouldShowReadStatusBanner() {
        // True only for paid users who have no read-status offer stored.
        return userManager.getCurrentUser().isPaid() && !hasVariant(PaymentZone.READ_MESSAGE_STATUS);
    }

    public boolean hasReadStatusVariant() {
        return hasVariant(PaymentZone.READ_MESSAGE_STATUS);
    }

    public PaymentStrategy getStrategy() {
        return paymentStrategy;
    }

    public void refreshUserData() {
        app.getAuthManager().refreshCurrentUser();
    }

    public void onServerAction(ContactInfoAction action) {
        // A failed reply leaves the contact info unset, so the next chat update asks for it again.
        if (action.isSuccess()) {
            setContactInfo(action.getResponse().getData());
        }
    }

    public void setContactInfo(ContactInfoData contactInfo) {
        this.contactInfo = contactInfo;
        // It is also saved to settings, which is where onEvent(ChatUpdateEvent) reloads it from.
        app.getSettingsManager().setContactInfo(contactInfo);
    }

    public boolean hasContactInfo() {
        return contactInfo != null;
    }

    public String getSupportEmail() {
        return contactInfo.getSupportContactUsEmail();
    }

    public String getFormattedPhone() {

        ContactInfoData.Phone phoneInfo = contactInfo.getPhone();
        // With an empty code, only the bare number is returned; otherwise FormUtils joins the code
        // and the number.
        return TextUtils.isEmpty(phoneInfo.getCode())
                ? phoneInfo.getPhoneNumber()
                : FormUtils.formatWithCode(phoneInfo.getCode(), phoneInfo.getPhoneNumber());
    }

    public String getPublicId() {
        return contactInfo.getPublicId();
    }

    public String getDescriptorText() {
        // The raw descriptor, without the code that getFormattedDescriptor adds.
        return contactInfo.getDescriptor().getDescriptor();
    }

    public String getFormattedDescriptor() {
        ContactInfoData.Descriptor descriptorInfo = contactInfo.getDescriptor();
        // Same rule as the phone number: an empty code returns the descriptor alone.
        return TextUtils.isEmpty(descriptorInfo.getCode())
                ? descriptorInfo.getDescriptor()
                : FormUtils.formatWithCode(descriptorInfo.getCode(), descriptorInfo.getDescriptor());
    }

    public void scheduleResendPayment(String orderId) {
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = createResendIntent(orderId);
        // set, not an exact alarm, is used, so the system may deliver it later than the delay.
        // RTC_WAKEUP wakes the device for it.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + resendDelayMillis, pi);
    }

    private PendingIntent createResendIntent(String orderId) {
        Intent i = new Intent(app, ResendPaymentOrderService.class);
        // The order id travels only as the KEY_PAYLOAD extra. PendingIntent matching ignores
        // extras, so every order id maps to the same request code and intent. FLAG_CANCEL_CURRENT
        // therefore replaces an earlier pending resend with the new id.
        i.putExtra("KEY_PAYLOAD", orderId);
        PendingIntent pi = PendingIntent.getService(app, resendRequestCode, i, PendingIntent.FLAG_CANCEL_CURRENT);
        return pi;
    }

    public void cancelResendPayment(String orderId) {
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // This rebuilds a matching PendingIntent so that cancel finds the scheduled alarm,
        // whichever order id is passed.
        PendingIntent pi = createResendIntent(orderId);
        alarmManager.cancel(pi);
    }

    public boolean usePagerForStocks() {
        return app.getResources().getBoolean(BoolResources.use_pager_for_stocks);
    }

    public PaymentZone getPaymentZone() {
        return currentZone;
    }

    public void setPaymentZone(PaymentZone currentZone) {
        this.currentZone = currentZone;
    }

    public void onStartPayment(StartPaymentInfo paymentInfo) {
        // Nothing is tracked when no zone was set. CHAT_PRIVATE uses the chat-specific events;
        // every other zone goes to trackZonePaymentResult.
        PaymentZone zone = app.getPaymentManager().getPaymentZone();
        if (zone != null) {
            if (zone.equals(PaymentZone.CHAT_PRIVATE)) {
                trackChatPaymentResult(paymentInfo);
            } else {
                trackZonePaymentResult(zone);
            }
        }
    }

    protected void trackChatPaymentResult(StartPaymentInfo paymentInfo) {
        ChatStatusManager statusManager = ChatStatusManager.getInstance(app);
        ChatManager chatManager = ChatManager.getInstance(app.getBaseContext());
        MailMessage mailMessage = statusManager.getLastMail(paymentInfo.getUserId());
        // A last chat action of SEND_MESSAGE takes priority over the mail type. Otherwise the type
        // of the last mail from that user picks one of seven events. Any other type, or no mail at
        // all, sends nothing.
        if (chatManager.getLastAction().equals(MessageType.SEND_MESSAGE)) {
            app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_CHATTYPE_OK);
        } else if (mailMessage != null) {
            MailType mailType = mailMessage.getType();
            switch (mailType) {
                case CHAT:
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_CHATREAD_OK);
                    break;
                case FLIRTCAST:
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_CHATREAD_2_OK);
                    break;
                case AUTOREPLY_WINK:
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_CHATREAD_3_OK);
                    break;
                case AUTOREPLY_FRIENDSHIP_REQUEST:
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_CHATREAD_4_OK);
                    break;
                case AUTOREPLY_MAIL:
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_CHATREAD_5_OK);
                    break;
                case AUTOREPLY_PROFILE_VIEW:
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_CHATREAD_6_OK);
                    break;
                case AUTOREPLY_FLIRTCAST:
                    app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_CHATREAD_7_OK);
                    break;
            }
        }
    }

    protected void trackZonePaymentResult(PaymentZone zone) {
        // Ten zones map to events; any other zone sends nothing.
        switch (zone) {
            case LOOKING_FOR:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_USERPROFILELOOKINGFOR_OK);
                break;
            case LIKE_OR_NOT:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_LIKEGALLERY_OK);
                break;
            case WHO_LIKED_ME:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_WHOLIKEDME_OK);
                break;
            case SEARCH:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_MEMBERSHIPSEARCH_OK);
                break;
            case SEND_PHOTOS:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_PHOTOSEND_OK);
                break;
            case SEND_VIDEOS:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_VIDEOSEND_OK);
                break;
            case VIEW_SENT_PHOTOS:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_PHOTOREAD_OK);
                break;
            case VIEW_SENT_VIDEOS:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_VIDEOREAD_OK);
                break;
            case SIDE_MENU:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_BARCOMMUNBANNER_OK);
                break;
            case PROFILE_VIDEO:
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.TRY_VIDEOOTHERPROFILE_OK);
        }
    }

    public boolean isPaymentStrategyEnabled() {
        // True only when a strategy exists and it reports hasNoStocks.
        return getStrategy() != null && getStrategy().hasNoStocks();
    }

    /** Set by the web payment page once it has seen a successful payment. */
    public void setPaymentMade(boolean paymentMade) {
        this.paymentMade = paymentMade;
    }

    public int getIntroPeriod() {
        return introPeriod;
    }

    public void applyPromoPricing(Stock stock) {

        // The intro flag is cleared first, so only a stock whose sku starts with intro1 ends up
        // flagged after this call.
        stock.setIsIntro(false);
        String periodType = stock.getPeriodType();
        // Period codes are compared without regard to case.
        boolean isPeriodPerDay = periodType.equalsIgnoreCase("D");
        boolean isPeriodPerWeek = periodType.equalsIgnoreCase("W");

        boolean isSplitB_AUS = app.getUserManager().isInSplit(SplitType.SPLIT_PAYMENT_UPDATE_AUS);
        boolean isSplitB_USA = app.getUserManager().isInSplit(SplitType.SPLIT_PAYMENT_UPDATE_USA);
        boolean isSplitB_CAN = app.getUserManager().isInSplit(SplitType.SPLIT_PAYMENT_UPDATE_CAN);
        boolean isSplitB_GBR = app.getUserManager().isInSplit(SplitType.SPLIT_PAYMENT_UPDATE_GBR);

        // A daily or weekly stock for a user in a payment-update split gets a fixed weekly price.
        // The splits are checked in the order CAN, AUS, USA, GBR, so a user in several splits gets
        // the first match. Other period types, and users in no split, keep their price.
        if (isPeriodPerDay || isPeriodPerWeek) {
//            for sites weekly period
            if (isSplitB_CAN) {
                stock.setDiscount("40%");
                stock.setAmount(14.99);
                stock.setAmountPerPeriod(14.99);
                stock.setPeriodType("W");
            } else if (isSplitB_AUS) {
                stock.setDiscount("90%");
                stock.setAmount(4.99);
                stock.setAmountPerPeriod(4.99);
                stock.setPeriodType("W");
            } else if (isSplitB_USA) {
                stock.setDiscount("50%");
                stock.setAmount(9.99);
                stock.setAmountPerPeriod(9.99);
                stock.setPeriodType("W");
            } else if (isSplitB_GBR) {
                stock.setDiscount("60%");
                stock.setAmount(11.99);
                stock.setAmountPerPeriod(11.99);
                stock.setPeriodType("W");
            }
        }
        //use promo pricing with cents
        if (stock.getSku().startsWith("intro1") || stock.getSku().startsWith("intro0")) {
            if (stock.getSku().startsWith("intro1")) {
                stock.setIsIntro(true);
            }
            String[] s = stock.getSku().split("_");
            int percent = Integer.parseInt(s[1]);
            int cents = Integer.parseInt(s[2]);
            stock.setDiscount(String.valueOf(percent) + "%");
            stock.setAmount(cents / 100.0);
            stock.setAmountPerDay(cents / 100.0);
            stock.setAmountPerPeriod(cents / 100.0);
        }
    }

    public void parseIntroPeriod(List<String> actions) {
        // Takes the number after "intro" in the first part of the first action whose number is not
        // zero. Example: [m1, intro0_30_199, intro3_50_299] skips m1 and intro0, then stops at
        // intro3, giving 3. If there is no intro action, or only intro0 ones, the result stays 0.
        // A part that is not numeric, such as intro_x, throws NumberFormatException.
        introPeriod = 0;
        for (String action : actions) {
            if (!action.startsWith("intro")) {
                continue;
            }
            String string = action.split("_")[0].replace("intro", "");
            int periods = Integer.parseInt(string);
            if (periods != 0) {
                introPeriod = periods;
                break;
            }
        }
    }
}
