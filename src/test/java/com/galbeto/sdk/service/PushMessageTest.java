/*
 * Drives push messages through FcmListenerService under Robolectric and checks where each one
 * surfaces for a logged-in user. While MainActivity is stopped a push becomes a system
 * notification, while it is resumed it becomes an in-app NotificationView popup, and while
 * PaymentActivity is on top it is held until the app returns. deliver builds every payload, so the
 * texts asserted below come from its "message" and "title" entries. The last test follows the push
 * token into the server state, which it reads by reflection. SearchTestSupport owns the app, the
 * server and the polling, and is started and stopped around each test.
 */
package com.galbeto.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.SearchTestSupport;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.activity.PaymentActivity;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.widget.notification.NotificationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubserver.State;
import tn.network.core.models.data.profile.Profile;

/** A push delivered to the Firebase messaging service entry point, shown, then tapped. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final SearchTestSupport support = new SearchTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() throws Exception {
        support.stop();
    }

    /**
     * Creates a fresh service for each call and invokes onMessageReceived directly, so no Firebase
     * delivery is involved. The "message" entry is the sender's screen name plus " sent you a
     * message", which is the text every test asserts. Only type and sender vary between calls.
     */
    private void deliver(String type, State.User sender) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("tc", "push-7");
        data.put("userID", sender.id);
        data.put("message", sender.screenName + " sent you a message");
        data.put("title", "New message");
        Robolectric.buildService(FcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage("sender", data));
    }

    @Test
    public void mailPushInBackgroundBecomesANotificationThatOpensTheChat() {
        State.User tom = support.user("Tom", "male", 30);
        State.User anna = support.user("Anna", "female", 27);
        support.login(tom);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing and stopping the activity puts the app in the background, which is the case
        // under test here. The foreground test below expects a popup and no notification instead.
        controller.pause().stop();

        deliver("mail", anna);
        ShadowNotificationManager notifications = shadowOf((android.app.NotificationManager)
                support.app.getSystemService(Context.NOTIFICATION_SERVICE));
        support.await(() -> notifications.size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Anna sent you a message",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("New message", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Tapping it brings MainActivity back with the push extras, which opens the chat with Anna.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // newIntent hands the tap's saved intent to the existing stopped activity before restart
        // and resume bring it back, which is the lifecycle a notification tap on a backgrounded
        // app goes through.
        controller.newIntent(tap).restart().resume();
        MainActivity activity = controller.get();
        support.await(() -> chatPartner(activity) != null);
        assertEquals(anna.id, chatPartner(activity).getId());
    }

    /**
     * Two pushes from one sender with different types, plus one from another sender, must give
     * three notifications, so none are merged by sender or by type. A set keeps the order of
     * posting out of the comparison.
     */
    @Test
    public void pushesFromTwoSendersArrivingTogetherEachBecomeTheirOwnNotification() {
        State.User tom = support.user("Tom", "male", 30);
        State.User anna = support.user("Anna", "female", 27);
        State.User eva = support.user("Eva", "female", 33);
        support.login(tom);
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();

        deliver("mail", anna);
        deliver("wink", eva);
        deliver("view", anna);
        ShadowNotificationManager notifications = shadowOf((android.app.NotificationManager)
                support.app.getSystemService(Context.NOTIFICATION_SERVICE));
        support.await(() -> notifications.size() == 3);
        Set<String> shown = new HashSet<>();
        for (Notification notification : notifications.getAllNotifications()) {
            shown.add(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("type") + ": "
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        assertEquals(new HashSet<>(Arrays.asList("mail: Anna sent you a message",
                "wink: Eva sent you a message", "view: Anna sent you a message")), shown);
    }

    /**
     * Returns the Profile parcelled under "show_chat_with_uer" in the arguments of the fragment in
     * the content container. It returns null while no fragment or no arguments are there, so await
     * can poll it until the chat is shown.
     */
    private static Profile chatPartner(MainActivity activity) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
        return shown == null || shown.getArguments() == null ? null
                : (Profile) shown.getArguments().getParcelable("show_chat_with_uer");
    }

    @Test
    public void winkPushInForegroundShowsAnInAppPopup() {
        State.User tom = support.user("Tom", "male", 30);
        State.User anna = support.user("Anna", "female", 27);
        support.login(tom);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        deliver("wink", anna);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        support.await(() -> popup(content) != null);
        assertTrue(texts(popup(content)).contains("Anna sent you a message"));
        // No notification is posted, so the foreground push went only to the popup.
        assertEquals(0, shadowOf((android.app.NotificationManager)
                support.app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void pushHeldWhileThePaymentScreenIsOpenIsShownOnReturnToTheApp() {
        State.User tom = support.user("Tom", "male", 30);
        State.User anna = support.user("Anna", "female", 27);
        support.login(tom);
        // Waits for the payment strategy before purchasing; the started PaymentActivity intent is
        // then taken from the shadow application.
        support.await(() -> support.app.getPaymentManager().hasStrategy());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        support.app.getPaymentManager().purchaseForZone(PaymentZone.SIDE_MENU);
        // Main pauses, payment is set up, then main stops, which is the order of a real activity
        // switch, so MainActivity is stopped and PaymentActivity resumed when the push arrives.
        main.pause();
        ActivityController<PaymentActivity> payment = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(support.app).getNextStartedActivity()).setup();
        main.stop();

        deliver("wink", anna);
        ViewGroup content = (ViewGroup) main.get().findViewById(android.R.id.content);
        // There is still no popup after idling, so the push is held while the payment screen is on
        // top.
        support.idle(1000);
        assertEquals(null, popup(content));
        // Returning reverses the switch, and the held popup must then appear in the content view
        // captured earlier, which belongs to the same MainActivity instance.
        payment.pause();
        main.restart().resume();
        payment.stop();
        support.await(() -> popup(content) != null);
        assertTrue(texts(popup(content)).contains("Anna sent you a message"));
    }

    @Test
    public void pushTokenReachesTheServerOnceTheUserIsReady() throws Exception {
        State.User tom = support.user("Tom", "male", 30);
        support.login(tom);
        String token = FirebaseInstanceId.getInstance().getToken();
        support.await(() -> token.equals(serverPushTokens().get(tom.id)));
    }

    /**
     * Reads the pushTokens field of the server's CoreHandlers$CoreState area by reflection. The
     * factory passed to area yields null, and a null area gives an empty map, so the token await
     * simply keeps polling. Reflection failures become an AssertionError that fails the test.
     */
    @SuppressWarnings("unchecked")
    private Map<String, String> serverPushTokens() {
        try {
            Class<?> type = Class.forName("stubserver.CoreHandlers$CoreState");
            Object core = support.server.state().area((Class<Object>) type, () -> null);
            Field field = type.getDeclaredField("pushTokens");
            field.setAccessible(true);
            return core == null ? new HashMap<>() : (Map<String, String>) field.get(core);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches only the direct children and returns the first NotificationView, or null when none
     * is attached yet.
     */
    private static NotificationView popup(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NotificationView) return (NotificationView) child;
        }
        return null;
    }

    /**
     * Recursively joins the text of every TextView under the view, each followed by a newline, in
     * child order; other leaf views add nothing. Callers only use contains, so other texts in the
     * popup do not matter.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
