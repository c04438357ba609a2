/*
 * Drives the app's PaymentManager against a StandInServer whose payment state each test prepares,
 * with users marked paid and orders recorded with their signatures. Tests log in through
 * SearchTestSupport and wait for the payment zone. They then read variants and paid status, open
 * PaymentActivity from the intent the manager started, or bind Store as the billing service so
 * purchases can be answered. A purchase is completed by handing PaymentActivity a result built by
 * storeAnswers, whose order id and signature must match what the test recorded on the server. The
 * screen's steps are found as child fragments of its content fragment.
 */
package com.galbeto.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.payment.GoogleWalletStrategy;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.fragment.payment.FeaturesFragment;
import com.galbeto.sdk.ui.fragment.payment.PaymentFailedFragment;
import com.galbeto.sdk.ui.fragment.payment.PaymentSuccessFragment;
import com.galbeto.sdk.ui.widget.banner.SideBanner;
import com.google.gson.JsonObject;
import com.galbeto.sdk.ui.activity.PaymentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.PaymentHandlers;
import stubserver.State;

/** Paid status and purchases against the stand-in server's payment zone and order record. */
@RunWith(RobolectricTestRunner.class)
public class PaymentManagerTest {
    /**
     * JUnit makes a new test object for every test, so each test starts its own server with empty
     * state.
     */
    private final SearchTestSupport support = new SearchTestSupport();
    private PaymentManager payments;

    @Before
    public void setUp() throws Exception {
        support.start();
        payments = support.app.getPaymentManager();
    }

    @After
    public void tearDown() throws Exception {
        support.stop();
    }

    /**
     * Login alone gives no strategy. The payment zone comes in a later answer, so every test that
     * reads variants or stocks waits for hasStrategy first.
     */
    private void loginAndAwaitZone(State.User user) {
        support.login(user);
        support.await(() -> payments.hasStrategy());
    }

    @Test
    public void unpaidUserGetsPaywalls() {
        loginAndAwaitZone(support.user("Alice", "female", 30));

        assertFalse(support.app.getUserManager().getCurrentUser().isPaid());
        assertTrue(payments.hasVariant(PaymentZone.CHAT_PRIVATE));
        assertTrue(payments.hasVariant(PaymentZone.SIDE_MENU));
        assertFalse(payments.isSendPhotosAllowed());
    }

    @Test
    public void userTheServerRecordsAsPaidHasNoPaywalls() {
        State.User bob = support.user("Bob", "male", 35);
        // Marked paid in the server's payment state before login, so the first zone the app
        // receives already reports the user as paid.
        PaymentHandlers.area(support.server.state()).paid.add(bob.id);
        loginAndAwaitZone(bob);

        assertTrue(support.app.getUserManager().getCurrentUser().isPaid());
        assertFalse(payments.hasVariant(PaymentZone.CHAT_PRIVATE));
        // Tracking reads the paid status from the own profile.
        assertEquals("paid", support.app.getUserManager().getCurrentUser().getAnalyticsData().getPaidStatus());
        assertTrue(payments.isSendPhotosAllowed());
        // A paid user's cancel and deactivate prompts name the support contacts.
        support.await(() -> payments.hasContactInfo());
        assertEquals(bob.id, payments.getPublicId());
    }

    @Test
    public void orderTheServerRefusesLeavesUserUnpaidAndIsKeptForResend() {
        State.User carol = support.user("Carol", "female", 28);
        loginAndAwaitZone(carol);
        String order = "{\"orderId\":\"GPA.1\",\"productId\":\"membership.1week\",\"developerPayload\":\"p\"}";

        ((GoogleWalletStrategy) payments.getStrategy()).processPurchase(order, "signature");
        // processPurchase keeps the order in settings as pending. Waiting for it makes sure the
        // order was stored before the zone is asked for again.
        support.await(() -> order.equals(support.app.getSettingsManager().getPendingPurchaseData()));
        support.app.getAuthManager().requestPaymentZone();
        // Half a second of looper runs gives any answer time to arrive before checking that
        // nothing changed.
        support.idle(500);

        // This test puts no order GPA.1 in the server's record, and the user must still be missing
        // from the paid set.
        assertFalse(PaymentHandlers.area(support.server.state()).paid.contains(carol.id));
        assertFalse(support.app.getUserManager().getCurrentUser().isPaid());
        assertTrue(payments.hasVariant(PaymentZone.CHAT_PRIVATE));
    }

    @Test
    public void paywallOpensThePaymentScreenWithNoPackageToBuy() {
        loginAndAwaitZone(support.user("Erin", "female", 26));

        payments.purchaseForZone(PaymentZone.SIDE_MENU);
        // purchaseForZone starts PaymentActivity through the application; the intent it used is
        // built into the activity here.
        Intent started = shadowOf(support.app).getNextStartedActivity();
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The payment screen nests its steps: the fragment in content_container has its own child
        // manager, and that manager's fragment_container holds the current step.
        View screen = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container)
                .getChildFragmentManager().findFragmentById(ViewIds.fragment_container).getView();
        // No Store is bound in this test; the step still shows its prompt, with Continue disabled.
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.payment_prompt).getVisibility());
        assertFalse(screen.findViewById(ViewIds.payment_button_continue).isEnabled());
    }

    @Test
    public void mobileSiteZoneOpensTheServersPaymentPageUntilDone() {
        State.User gina = support.user("Gina", "female", 33);
        // The logged-in user is not the one the purchase is made for; the second user's id is what
        // must appear in the page address.
        loginAndAwaitZone(support.user("Fay", "female", 31));

        payments.purchaseZone(PaymentZone.CHAT_PRIVATE, gina.id);
        Intent started = shadowOf(support.app).getNextStartedActivity();
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, started).setup().get();
        WebView web = (WebView) activity.findViewById(ViewIds.payment_web_view);
        String page = shadowOf(web).getLastLoadedUrl();

        assertEquals(support.server.getBaseUrl() + "/media/pay/membership?via=userprofileCommunbanner&userId=" + gina.id, page);
        // A navigation to the same page with a #done fragment is what must make the activity
        // finish.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "#done");
        assertTrue(activity.isFinishing());
    }

    /** The payment screen of the side menu offer, then the store's answer to buying a week's membership. */
    private Fragment buyWeekOnPaymentScreen(String orderId) {
        payments.purchaseForZone(PaymentZone.SIDE_MENU);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(support.app).getNextStartedActivity()).setup().get();
        // Answers right away with the week's membership, with no click on Continue.
        storeAnswers(activity, orderId, "membership.1week");
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
    }

    /** The store's answer to buying the product on the payment screen: Play's purchase data, with the package's payload. */
    private static void storeAnswers(PaymentActivity activity, String orderId, String productId) {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("orderId", orderId);
        purchase.addProperty("productId", productId);
        // The payload is JSON carried as a string inside the purchase JSON. Its 9.99 matches the
        // offered week's price_amount_micros of 9990000 divided by one million.
        purchase.addProperty("developerPayload", "{\"currencyCode\":\"USD\",\"priceAmount\":\"9.99\",\"productId\":\"" + productId + "\"}");
        Intent answer = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "sig-" + orderId)
                .putExtra("INAPP_PURCHASE_DATA", purchase.toString());
        // Handed to the activity as a finished activity result with RESULT_OK; a RESPONSE_CODE of
        // 0 is the billing result for success.
        shadowOf(activity).callOnActivityResult(99, Activity.RESULT_OK, answer);
    }

    private static Fragment step(Fragment payment) {
        return payment.getChildFragmentManager().findFragmentById(ViewIds.fragment_container);
    }

    /** The package on the payment screen's current step, bought with Continue: the store is asked for it and answers. */
    private void buyOnCurrentStep(Store store, PaymentActivity activity, Fragment payment, String orderId) {
        // Continue starts disabled, so the click waits until the step's view exists and the button
        // is enabled.
        support.await(() -> step(payment).getView() != null
                && step(payment).getView().findViewById(ViewIds.payment_button_continue).isEnabled());
        step(payment).getView().findViewById(ViewIds.payment_button_continue).performClick();
        // The click makes the manager ask the Store for a buy intent, which sets buying; the
        // answer then echoes that product.
        storeAnswers(activity, orderId, store.buying);
    }

    @Test
    public void membershipThenAFeatureBoughtInOneSessionAreBothCredited() {
        Store store = new Store();
        // Offered in Play's details format: 9990000 micros is 9.99 and 14990000 is 14.99, with
        // one-week and one-month periods.
        store.offered.add("{\"productId\":\"membership.1week\",\"price_amount_micros\":9990000,\"subscriptionPeriod\":\"P1W\"}");
        store.offered.add("{\"productId\":\"feature.full\",\"price_amount_micros\":14990000,\"subscriptionPeriod\":\"P1M\"}");
        bindStore(store);
        State.User jon = support.user("Jon", "male", 33);
        PaymentHandlers.PaymentState record = PaymentHandlers.area(support.server.state());
        // Both orders belong to this user and are recorded with the signatures storeAnswers will
        // send, which is sig- followed by the order id.
        record.orders.put("GPA.2", new PaymentHandlers.Order(jon.id, "membership.1week", "sig-GPA.2"));
        record.orders.put("GPA.3", new PaymentHandlers.Order(jon.id, "feature.full", "sig-GPA.3"));
        loginAndAwaitZone(jon);
        payments.resumePayment(Robolectric.setupActivity(Activity.class));   // a screen in front binds the store
        // Waits until the manager knows the feature product from the store's details, before the
        // paywall opens.
        support.await(() -> payments.getStock("feature.full") != null);
        payments.purchaseForZone(PaymentZone.SIDE_MENU);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(support.app).getNextStartedActivity()).setup().get();
        Fragment payment = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);

        buyOnCurrentStep(store, activity, payment, "GPA.2");
        // After the membership purchase the screen moves on through a success step to
        // FeaturesFragment, and the second buy waits for it.
        support.await(() -> step(payment) != null && step(payment).getClass() == FeaturesFragment.class);
        buyOnCurrentStep(store, activity, payment, "GPA.3");   // the features page offers the feature
        // The activity finishes once the second purchase is through.
        support.await(activity::isFinishing);

        assertTrue(record.orders.get("GPA.2").processed && record.orders.get("GPA.3").processed);
        assertTrue(support.app.getUserManager().getCurrentUser().isPaid());
        FragmentManager steps = payment.getChildFragmentManager();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < steps.getBackStackEntryCount(); i++) {
            shown.add(steps.getBackStackEntryAt(i).getName());
        }
        // Each purchase pushes a success step, so the expected back stack is membership, success,
        // features, success, in that order.
        assertEquals(Arrays.asList("MembershipFragment", "PaymentSuccessFragment", "FeaturesFragment",
                "PaymentSuccessFragment"), shown);
    }

    @Test
    public void leavingThePaymentScreenOnItsSuccessStepBeforeTheNewZoneArrives() throws Exception {
        Store store = new Store();
        store.offered.add("{\"productId\":\"membership.1week\",\"price_amount_micros\":9990000,\"subscriptionPeriod\":\"P1W\"}");
        bindStore(store);
        State.User lea = support.user("Lea", "female", 32);
        PaymentHandlers.area(support.server.state()).orders.put("GPA.5", new PaymentHandlers.Order(lea.id, "membership.1week", "sig-GPA.5"));
        loginAndAwaitZone(lea);
        payments.resumePayment(Robolectric.setupActivity(Activity.class));
        support.await(() -> payments.getStock("membership.1week") != null);
        payments.purchaseForZone(PaymentZone.SIDE_MENU);
        ActivityController<PaymentActivity> screen = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(support.app).getNextStartedActivity()).setup();
        Fragment payment = screen.get().getSupportFragmentManager().findFragmentById(ViewIds.content_container);

        buyOnCurrentStep(store, screen.get(), payment, "GPA.5");
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Running the main looper one task at a time stops the test as soon as the success step
        // shows, before later tasks run. When the looper has nothing to run, the loop sleeps 5 ms
        // and waits for answers from the network thread.
        for (long end = System.currentTimeMillis() + 60000; !(step(payment) instanceof PaymentSuccessFragment); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);   // a task at a time: the new zone is asked for, not in yet
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        // Back from the success step, then the whole teardown of the screen, so the new zone
        // arrives with no payment screen left.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // The new zone still reaches the manager, since a paid user has no CHAT_PRIVATE variant.
        support.await(() -> !payments.hasVariant(PaymentZone.CHAT_PRIVATE));

        assertTrue(PaymentHandlers.area(support.server.state()).orders.get("GPA.5").processed);
        assertTrue(support.app.getUserManager().getCurrentUser().isPaid());
    }

    /** The store listed no details for the product bought. */
    @Test
    public void orderTheServerRefusesShowsTheFailedScreenWithTheSupportPhone() {
        loginAndAwaitZone(support.user("Kim", "female", 27));

        Fragment payment = buyWeekOnPaymentScreen("GPA.404");
        // The phone row's visibility is part of the wait, not a later assert.
        support.await(() -> step(payment) instanceof PaymentFailedFragment
                && step(payment).getView().findViewById(ViewIds.payment_by_phone).getVisibility() == View.VISIBLE);
        String phone = ((TextView) step(payment).getView().findViewById(ViewIds.payment_by_phone)).getText().toString();
        assertTrue(phone, phone.contains(" +1 555-0100"));
    }

    /** Opens the side menu of the home screen and returns its banner row. */
    private SideBanner sideBanner(MainActivity main) {
        main.findViewById(ViewIds.menu_button).performClick();
        ListView menu = (ListView) main.findViewById(ViewIds.left_menu_list);
        // Each frame draws the window into an offscreen 480 by 800 bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        int last = menu.getAdapter().getCount() - 1;
        // 60 frames of 16 ms run the looper through 960 ms of clock time.
        for (int frame = 0; frame < 60; frame++) {   // the drawer slides open, a frame at a time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
            // Selecting the last row again on every frame keeps it in view while the drawer's list
            // changes.
            menu.setSelection(last);   // scrolled to the end of the menu
        }
        while (shadowOf(support.app).getNextStartedActivity() != null) ;   // what the home screen started itself
        // Rows are children counted from the first visible position. With the last row at adapter
        // position 9 and position 4 first on screen, the banner is child 5.
        return (SideBanner) menu.getChildAt(last - menu.getFirstVisiblePosition());
    }

    @Test
    public void sideMenuOffersMembershipToAnUnpaidUser() {
        loginAndAwaitZone(support.user("Hana", "female", 29));
        SideBanner banner = sideBanner(Robolectric.buildActivity(MainActivity.class).setup().get());

        assertTrue(banner.findViewById(ViewIds.banner_background) != null);
        banner.performClick();
        assertEquals(PaymentActivity.class.getName(), shadowOf(support.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sideMenuShowsAPaidUserTheRemarketingBannerThatOpensItsOffer() {
        State.User ivan = support.user("Ivan", "male", 37);
        PaymentHandlers.area(support.server.state()).paid.add(ivan.id);
        loginAndAwaitZone(ivan);
        SideBanner banner = sideBanner(Robolectric.buildActivity(MainActivity.class).setup().get());

        // A browser activity with an http VIEW filter is registered, so an http link opened by the
        // banner has an activity to go to.
        ComponentName browser = new ComponentName("org.example.browser", "Browser");   // a browser is installed
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(support.app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(support.app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // The banner's first child must become a BannerImageView with a click listener before it
        // is clicked.
        support.await(() -> banner.getChildAt(0) instanceof BannerImageView && banner.getChildAt(0).hasOnClickListeners());
        banner.getChildAt(0).performClick();
        Intent opened = shadowOf(support.app).getNextStartedActivity();

        assertTrue(opened.getDataString().startsWith(support.server.getBaseUrl() + "/media/rm-offer-"));
    }

    /** The store records what it was asked for, and answers as the billing stand-in does, with the packages offered and a buy flow. */
    static class Store extends IInAppBillingService.Stub {
        /**
         * volatile: set by whichever thread calls the store and read by the test's polling on the
         * main thread.
         */
        volatile Bundle asked;
        volatile String buying;
        final ArrayList<String> offered = new ArrayList<>();

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            // Records the product asked for; buyOnCurrentStep sends it back as the purchase's
            // productId.
            buying = sku;
            Bundle intent = new Bundle();
            intent.putInt("RESPONSE_CODE", 0);
            // FLAG_IMMUTABLE gives the PendingIntent the mutability flag that newer Android
            // versions require.
            intent.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
            return intent;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            asked = skusBundle;
            // Starts from the base answer and adds every offered entry to its DETAILS_LIST, so the
            // base list must already exist.
            Bundle details = super.getSkuDetails(apiVersion, packageName, type, skusBundle);
            details.getStringArrayList("DETAILS_LIST").addAll(offered);
            return details;
        }
    }

    private void bindStore(Store store) {
        // Robolectric hands the Store back as the binder when the app binds with an intent equal
        // to this one, with the same action and package.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(support.app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "BillingService"), store);
    }

    @Test
    public void billingStandInOffersNoPackage() {
        Store store = new Store();
        bindStore(store);
        loginAndAwaitZone(support.user("Dave", "male", 40));

        // Binding needs a screen in front; the store is then asked for its details.
        payments.resumePayment(Robolectric.setupActivity(Activity.class));
        support.await(() -> store.asked != null);

        assertTrue(store.asked.getStringArrayList("ITEM_ID_LIST").contains("membership.1week"));
        // Nothing was offered, so no stock exists for the week. The strategy stays enabled all the
        // same, and the side menu's variant has no stocks.
        assertNull(payments.getStock("membership.1week"));
        assertTrue(payments.isPaymentStrategyEnabled());
        assertEquals(0, payments.getStocks(payments.getVariant(PaymentZone.SIDE_MENU)).size());
    }
}
