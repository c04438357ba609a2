/*
 * Checks the app's SessionManager against a StandInServer that answers both HTTP and the socket
 * port. It covers how results reach registered receivers, in which order and on which thread, and
 * what login and logout do to the user, the cached profiles and the posted events. Receivers are
 * plain objects whose onServerAction methods are picked by parameter type, and register takes the
 * action classes a receiver wants. Each test owns one server, started before the app is pointed at
 * it and stopped after the manager shuts down.
 */
package com.galbeto.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.tmpl.ids.DatingApplicationSDtmpl;
import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.model.LoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;
import stubserver.State;
import tn.phoenix.api.actions.LoginAction;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.ServerAction;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private final StandInServer server = new StandInServer();
    private DatingApplication app;
    private SessionManager sessionManager;
    private State.User alice;

    /** A screen base with its own private handler, as the app's fragments have. */
    static class BaseReceiver {
        final List<String> calls = new ArrayList<>();
        /**
         * Set by the base handler, so the test can tell which thread delivered the result.
         */
        Thread thread;

        /**
         * Private and declared on the superclass, yet delivered: the test expects its base: entry
         * next to the child's.
         */
        private void onServerAction(LoginAction action) {
            calls.add("base:" + action.isSuccess());
            thread = Thread.currentThread();
        }
    }

    static class Receiver extends BaseReceiver {
        /**
         * Takes any ServerAction, so it also matches LoginAction; both this and the base handler
         * are called for one result.
         */
        private void onServerAction(ServerAction<?> action) {
            calls.add("child:" + action.getClass().getSimpleName());
        }
    }

    /** Posted events the app waits for. */
    public static class EventLog {
        int chatUpdates;
        int cacheResets;

        public void onEvent(ChatUpdateEvent event) {
            chatUpdates++;
        }

        public void onEvent(CacheResetEvent event) {
            cacheResets++;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start(0);
        app = (DatingApplicationSDtmpl) RuntimeEnvironment.getApplication();
        app.getServerSettings().setServerUrl(server.getBaseUrl());
        // The socket port is set along with the HTTP address, since the manager also talks to the
        // server's RPC port.
        app.getServerSettings().setSocketPort(server.getRpcPort());
        sessionManager = app.getAuthManager();
        alice = server.state().addUser("alice@example.com", "secret1", "Alice", "female", "male",
                System.currentTimeMillis() - 25L * 365 * 24 * 3600 * 1000, "Lyon, France");
        alice.funnelCompleted = true;
    }

    @After
    public void tearDown() throws Exception {
        sessionManager.shutdown();
        server.stop();
    }

    @Test
    public void deliversToPrivateInheritedHandlersOnTheMainThread() {
        Receiver receiver = new Receiver();
        sessionManager.register(receiver, LoginAction.class);

        // A wrong password: the failed LoginAction is still delivered, which gives the base:false
        // entry.
        sessionManager.login(new LoginData(null, "alice@example.com", "wrong"));
        await(() -> !receiver.calls.isEmpty());

        assertTrue(receiver.calls.contains("base:false"));
        assertTrue(receiver.calls.contains("child:LoginAction"));
        // Both handlers run on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), receiver.thread);
        assertFalse(sessionManager.isLoggedIn());
        // Registered for LoginAction only: the profile request that follows is not delivered.
        sessionManager.refreshCurrentUser();
        // 300 ms of looper runs lets the profile answer come in before the count is checked.
        idleFor(300);
        assertEquals(2, receiver.calls.size());

        sessionManager.unregister(receiver);
        sessionManager.login(new LoginData(null, "alice@example.com", "wrong"));
        idleFor(300);
        // After unregister, another failed login adds nothing, so the count stays at 2.
        assertEquals(2, receiver.calls.size());
    }

    /** Hears results as the app's managers and screens do, and notes who heard them in turn. */
    public static class Listener {
        final String name;
        final List<String> heard;

        Listener(String name, List<String> heard) {
            this.name = name;
            this.heard = heard;
        }

        public void onServerAction(ServerAction<?> action) {
            heard.add(name);
        }
    }

    /** A result reaches its receivers in the order they registered (managers at start, then screens). */
    @Test
    public void receiversHearInRegistrationOrderAndOneRegisteredAgainComesLast() {
        List<String> heard = new ArrayList<>();
        Listener manager = new Listener("manager", heard);
        Listener screen = new Listener("screen", heard);
        Listener banner = new Listener("banner", heard);
        sessionManager.register(manager, LoginAction.class);
        sessionManager.register(banner, LoginAction.class);
        sessionManager.register(screen, LoginAction.class);
        sessionManager.register(manager, LoginAction.class); // already registered: keeps its place
        sessionManager.unregister(banner);
        sessionManager.register(banner, LoginAction.class); // attached again: goes last

        sessionManager.login(new LoginData(null, "alice@example.com", "wrong"));
        // Three entries for three receivers: the manager, registered twice, hears once.
        await(() -> heard.size() == 3);
        assertEquals(List.of("manager", "screen", "banner"), heard);
    }

    @Test
    public void loginLoadsTheUserCachesProfilesAndLogoutResets() {
        State.User bob = server.state().addUser("bob@example.com", "secret2", "Bob", "male", "female",
                System.currentTimeMillis() - 30L * 365 * 24 * 3600 * 1000, "Paris, France");
        EventLog events = new EventLog();
        // The event bus calls EventLog's public onEvent methods by the type of event posted.
        app.getEventBus().register(events);

        sessionManager.login(new LoginData(null, "alice@example.com", "secret1"));
        await(() -> app.getUserManager().getCurrentUser() != null);

        assertTrue(sessionManager.isLoggedIn());
        assertTrue(sessionManager.isAuthorized());
        assertTrue(sessionManager.isReady());
        assertEquals(alice.id, app.getUserManager().getCurrentUserId());
        assertEquals(1, events.chatUpdates);
        assertEquals("alice@example.com", app.getSettingsManager().getLoginData().getEmailOrPhone());

        sessionManager.requestProfile(bob.id, "test");
        await(() -> app.getUserManager().getProfile(bob.id) != null);
        // The other user's profile is cached under its id and read back by login name.
        assertEquals("Bob", app.getUserManager().getProfile(bob.id).getLogin());

        sessionManager.requestPaymentZone();   // answered after the logout: not delivered (the user is gone)
        sessionManager.logout();
        idleFor(300);
        assertFalse(sessionManager.isLoggedIn());
        assertNull(app.getUserManager().getCurrentUser());
        // Logout clears the current user and every cached profile, and posts one CacheResetEvent.
        assertNull(app.getUserManager().getProfile(bob.id));
        assertEquals(1, events.cacheResets);
        // The server dropped the session: the own profile is refused now.
        List<ProfileAction> results = new ArrayList<>();
        // An anonymous receiver, registered below with no action class; its ProfileAction
        // parameter matches the refresh's answer.
        Object receiver = new Object() {
            public void onServerAction(ProfileAction action) {
                results.add(action);
            }
        };
        sessionManager.register(receiver);
        sessionManager.refreshCurrentUser();
        await(() -> !results.isEmpty());
        assertFalse(results.get(0).isSuccess());
        // A refused result still carries the server's response.
        assertNotNull(results.get(0).getResponse());
    }

    /**
     * Unlike await, runs for the whole time with no condition, for answers that must not arrive.
     */
    private void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        // The condition is checked before each looper run, so a condition that is already true
        // returns without idling; on timeout the final assert fails.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // The interrupt flag is set again, so later sleeps throw at once and the calling loop
            // keeps polling without pauses until its deadline.
            Thread.currentThread().interrupt();
        }
    }
}
