/*
 * Checks tracking through SearchTestSupport's app, server and await. It covers the install report
 * on the first MainActivity start, the store install referrer stored decoded in settings, and the
 * impression counts of ProfileImpressionTracker as the server receives them. serverArea reaches
 * server-side state classes by name through reflection, with a factory from their no-arg
 * constructor, and returns one of their map fields. field() reads private fields of the tracker.
 */
package com.galbeto.sdk.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;

import com.galbeto.sdk.events.SyncEvent;

import com.galbeto.sdk.manager.SearchTestSupport;
import com.galbeto.sdk.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import stubserver.State;
import tn.network.core.models.data.profile.Profile;

/** Install tracking on the first start, and profile impressions reported from result lists. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own support,
     * app state and server.
     */
    private final SearchTestSupport support = new SearchTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() throws Exception {
        support.stop();
    }

    @Test
    public void firstStartReportsTheInstallOnce() {
        // Checked before the first start, so the later true can only come from that start.
        assertFalse(support.app.getSettingsManager().isInstallOpenTracked());
        Robolectric.buildActivity(MainActivity.class).setup();
        // The installs map is a live server-side map, so the wait ends as soon as the report
        // arrives.
        support.await(() -> !serverArea("stubserver.CoreHandlers$CoreState", "installs").isEmpty());
        assertTrue(support.app.getSettingsManager().isInstallOpenTracked());
        // Exactly one entry is allowed, so the install is reported once.
        assertEquals(1, serverArea("stubserver.CoreHandlers$CoreState", "installs").size());
        // The remote configuration's fetch (nothing fetched here) is reported once.
        assertTrue(support.app.getSettingsManager().isRemoteConfigFetchTracked());
    }

    @Test
    public void installReferrerFromTheStoreReachesTracking() {
        // The referrer is URL-encoded as the store sends it, and setPackage limits the broadcast
        // to the app's own receivers.
        support.app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(support.app.getPackageName())
                .putExtra("referrer", "utm_source%3Dplay%26utm_campaign%3Dspring"));
        support.await(() -> support.app.getSettingsManager().getReferrer() != null);
        // Expected decoded: %3D becomes '=' and %26 becomes '&'.
        assertEquals("utm_source=play&utm_campaign=spring", support.app.getSettingsManager().getReferrer());
    }

    @Test
    public void impressionsOfMaleUnpaidUsersReachTheServerWhenTrackingStops() {
        State.User tom = support.user("Tom", "male", 30);
        State.User anna = support.user("Anna", "female", 27);
        State.User lea = support.user("Lea", "female", 25);
        State.User eve = support.user("Eve", "female", 29);
        // The male viewer whose impressions are expected to reach the server.
        support.login(tom);
        // The result profiles carry only ids, and the server counts impressions by those ids.
        ArrayList<Profile> results = new ArrayList<>();
        for (State.User user : new State.User[]{anna, lea, eve}) {
            Profile profile = new Profile();
            profile.setId(user.id);
            results.add(profile);
        }
        ProfileImpressionTracker tracker = new ProfileImpressionTracker(support.app, results);
        tracker.startTracking();
        tracker.trackPositions(0, -1, 1, -1);   // Anna and Lea on screen
        tracker.trackPositions(1, -1, 2, -1);   // scrolled down: Lea stays, Eve not yet fully counted
        // The expected counts follow: one for Anna from the first call, two for Lea from both
        // calls, and none for Eve although she is passed to the second call.
        tracker.stopTracking();

        // A live view of the server's impression counts, so the await below sees counts as they
        // arrive.
        Map<String, Integer> shown = serverArea("stubserver.PushHandlers$ImpressionState", "impressions");
        // The flush reaches the server after stopTracking returns, so the test waits for Anna's
        // count first; the other two are then read from that same delivery.
        support.await(() -> shown(shown, anna.id) == 1);
        assertEquals(2, shown(shown, lea.id));
        assertEquals(0, shown(shown, eve.id));
    }

    @Test
    public void trackingStoppedAfterASyncMadeTheUserPaidLeavesNoFlushQueued() throws Exception {
        support.login(support.user("Tom", "male", 30));
        ProfileImpressionTracker tracker = new ProfileImpressionTracker(support.app, new ArrayList<>());
        tracker.startTracking();
        // The user is marked paid and a SyncEvent is posted while tracking runs, before
        // stopTracking is called.
        support.app.getUserManager().getCurrentUser().setIsPaid(true);
        support.app.getEventBus().post(new SyncEvent());
        tracker.stopTracking();

        // Reads the tracker's private handler and flushTask and checks that the flushTask is no
        // longer queued on the handler. Handler.hasCallbacks needs API 29.
        assertFalse(((Handler) field(tracker, "handler")).hasCallbacks((Runnable) field(tracker, "flushTask")));
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, not its superclasses.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static int shown(Map<String, Integer> shown, String id) {
        // A profile the server never counted reads as 0, not null.
        return shown.getOrDefault(id, 0);
    }

    @SuppressWarnings("unchecked")
    private <T> Map<String, T> serverArea(String areaClass, String field) {
        try {
            Class<Object> type = (Class<Object>) Class.forName(areaClass);
            java.lang.reflect.Constructor<Object> make = type.getDeclaredConstructor();
            make.setAccessible(true);
            Object area = support.server.state().area(type, () -> {
                try {
                    return make.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            return (Map<String, T>) f.get(area);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
