/*
 * Checks the activity sync service end to end. Another user's wink and profile visit on the server
 * become activities of the logged-in user, along with a system notification. A second sync neither
 * duplicates them nor resets their read state. runService runs one pass of ActivityService as a
 * start from the app would, and results are read from the app's notification and wink managers,
 * which share read state.
 */
package com.galbeto.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.galbeto.sdk.manager.OtherUser;
import com.galbeto.sdk.manager.SearchTestSupport;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.model.Wink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class ActivityServiceTest {
    private final SearchTestSupport support = new SearchTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() throws Exception {
        support.stop();
    }

    private void runService() {
        Intent intent = new Intent(support.app, ActivityService.class).putExtra("startFromApp", true);
        // create() and then startCommand with flags 0 and startId 1 run exactly one sync pass.
        Robolectric.buildService(ActivityService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void winkAndVisitReachTheRecipientsActivitiesOnce() throws Exception {
        State.User tom = support.user("Tom", "male", 30);
        State.User anna = support.user("Anna", "female", 27);
        OtherUser other = new OtherUser(support.server, anna);
        // The wink and the visit exist on the server before login, so the first sync has to fetch
        // them.
        other.post("/wink/send", tom.id);
        other.post("/profile/visit", tom.id);
        support.login(tom);

        runService();
        // Each event arrives as its own activity: two in all.
        support.await(() -> support.app.getNotificationManager().getNotifications().size() == 2);
        List<NotificationData> items = support.app.getNotificationManager().getNotifications();
        for (NotificationData item : items) {
            assertEquals(anna.id, item.getSenderId());
            assertTrue(item.isUnread());
        }
        assertEquals(2, support.app.getNotificationManager().getUnreadNotifications().size());
        // The sync also posts at least one system notification.
        assertFalse(shadowOf((android.app.NotificationManager) support.app
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        Wink wink = support.app.getWinkManager().getItems().get(0);
        // Marking the wink read through the wink manager also removes it from the unread
        // activities, taking the count from 2 to 1.
        support.app.getWinkManager().markAsRead(wink);
        assertEquals(1, support.app.getNotificationManager().getUnreadNotifications().size());

        // A second sync brings the same wink and visit again: nothing doubles, the read one stays read.
        runService();
        // No change is expected, so there is no condition to await; a fixed idle gives the second
        // pass time to finish.
        support.idle(1500);
        assertEquals(2, support.app.getNotificationManager().getNotifications().size());
        assertEquals(1, support.app.getNotificationManager().getUnreadNotifications().size());

        // Removing a row by its position in the list removes that activity only.
        items = support.app.getNotificationManager().getNotifications();
        // The order of the two rows is not assumed: the wink's index is taken from the type of the
        // first row.
        int winkRow = items.get(0).getType() == NotificationData.NotificationType.WINK ? 0 : 1;
        // removeItems takes positions in the current list, not activity ids.
        support.app.getNotificationManager().removeItems(Collections.singletonList(winkRow));
        items = support.app.getNotificationManager().getNotifications();
        assertEquals(1, items.size());
        assertEquals(NotificationData.NotificationType.VISITOR, items.get(0).getType());
    }
}
