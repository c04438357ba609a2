/*
 * Builds the activities list on demand from the visitors, wink and ask-for managers, wrapping each
 * item in a NotificationData and sorting by time, newest first. The constructor subscribes one
 * listener to all three sources. Any change to them rebuilds the list, pushes it into an
 * AsyncLoader that screens listen to, and posts a counter update. Removal by position maps each
 * entry back to its source item and lets that item's own manager delete it. Status-bar
 * notifications are built here too, and a tap on one opens the main activity.
 */
package com.galbeto.sdk.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.events.CounterUpdateEvent;
import com.galbeto.sdk.model.AskForActivity;
import com.galbeto.sdk.model.BaseNotification;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.model.NotificationData.NotificationType;
import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.model.Wink;
import com.galbeto.sdk.util.AsyncLoader;
import com.galbeto.sdk.util.DataLoadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * The activities list: visitors, winks and photo requests merged, newest first, each wrapped in a
 * NotificationData; and the app's own status-bar notifications.
 */
public class NotificationManager {

    /** Status-bar id of the "new activities" notification; one replaces the previous one. */
    static final int ACTIVITIES_NOTIFICATION_ID = 2001;

    private final DatingApplication app;
    /**
     * Holds the last merged list, starting empty. Listeners added through addListener register
     * here, not on the source managers.
     */
    private final AsyncLoader<List<NotificationData>> loader =
            new AsyncLoader<List<NotificationData>>(Collections.<NotificationData>emptyList());
    /**
     * One listener is shared by all three source managers. Whatever the payload, it rebuilds the
     * whole list.
     */
    private final DataLoadListener sourceListener = new DataLoadListener() {
        @Override
        public void onDataLoaded(AsyncLoader loader, Object data, Object added, Object removed) {
            refresh();
        }
    };

    /**
     * Registration happens in the constructor, so the three managers must already be available
     * from the application when this object is created.
     */
    @SuppressWarnings("unchecked")
    public NotificationManager(DatingApplication app) {
        this.app = app;
        app.getVisitorsManager().addListener(sourceListener);
        app.getWinkManager().addListener(sourceListener);
        app.getAskForManager().addListener(sourceListener);
    }

    /** Visitors, winks and photo requests, newest first. */
    public List<NotificationData> getNotifications() {
        List<NotificationData> list = new ArrayList<NotificationData>();
        // Every call builds fresh wrappers from the current data, so the result is a snapshot and
        // is never cached.
        for (Visitor visitor : app.getVisitorsManager().getItems()) {
            list.add(new NotificationData(NotificationType.VISITOR, visitor));
        }
        for (Wink wink : app.getWinkManager().getItems()) {
            list.add(new NotificationData(NotificationType.WINK, wink));
        }
        for (AskForActivity request : app.getAskForManager().getItems()) {
            // A request whose photo was already uploaded gets its own type, and with it a
            // different text.
            list.add(new NotificationData(request.isPhotoUploaded() ? NotificationType.ASK_FOR_PHOTO_UPLOADED
                    : NotificationType.ASK_FOR_PHOTO, request));
        }
        Collections.sort(list, new Comparator<NotificationData>() {
            @Override
            public int compare(NotificationData one, NotificationData two) {
                // The arguments are swapped to sort in descending order. For times 500 and 300,
                // compare(500, 300) returns Long.compare(300, 500), which is negative, so the 500
                // item comes first.
                return Long.compare(two.getTime(), one.getTime());
            }
        });
        return list;
    }

    /** The unread activities: the side menu's counter and, with unread messages, the badge. */
    public List<NotificationData> getUnreadNotifications() {
        List<NotificationData> unread = new ArrayList<NotificationData>();
        // Filters a fresh getNotifications() result, so the unread list is also sorted newest
        // first.
        for (NotificationData notification : getNotifications()) {
            if (notification.isUnread()) {
                unread.add(notification);
            }
        }
        return unread;
    }

    /** Removes the activities at these positions of getNotifications() from their managers. */
    @SuppressWarnings("unchecked")
    public void removeItems(List<Integer> indexes) {
        // Positions are resolved against a freshly built list, so they match only if the caller's
        // list reflects the same data. Out-of-range positions are skipped.
        List<NotificationData> all = getNotifications();
        List<Visitor> visitors = new ArrayList<Visitor>();
        List<Wink> winks = new ArrayList<Wink>();
        List<AskForActivity> requests = new ArrayList<AskForActivity>();
        for (Integer index : indexes) {
            if (index < 0 || index >= all.size()) {
                continue;
            }
            Object data = all.get(index).getData();
            // The wrapped data's class picks the manager. Items are collected first so each
            // manager gets a single removal call, even an empty one.
            if (data instanceof Visitor) {
                visitors.add((Visitor) data);
            } else if (data instanceof Wink) {
                winks.add((Wink) data);
            } else if (data instanceof AskForActivity) {
                requests.add((AskForActivity) data);
            }
        }
        app.getVisitorsManager().removeUsers(visitors);
        app.getWinkManager().removeUsers(winks);
        app.getAskForManager().removeUsers(requests);
    }

    public void addListener(DataLoadListener<List<NotificationData>> listener) {
        loader.addListener(listener);
    }

    public void removeListener(DataLoadListener<List<NotificationData>> listener) {
        loader.removeListener(listener);
    }

    /**
     * Pushes the rebuilt list with no added or removed diff, then posts the counter event so
     * badges can recount.
     */
    void refresh() {
        loader.setData(getNotifications(), null, null);
        app.getEventBus().post(new CounterUpdateEvent());
    }

    /**
     * Puts a new visitor, wink or photo request in the status bar; a tap opens the activities
     * list.
     */
    public void showActivityNotification(BaseNotification notification) {
        // The notification's class chooses the text. Anything that is not a Wink or a Visitor must
        // be an AskForActivity, because it is cast without a check.
        int textId = notification instanceof Wink ? StringResources.notification_list_body_wink
                : notification instanceof Visitor ? StringResources.notification_list_body_visitor
                : ((AskForActivity) notification).isPhotoUploaded()
                ? StringResources.notification_list_body_ask_for_photo_uploaded
                : StringResources.notification_list_body_ask_for_a_photo;
        Profile sender = app.getUserManager().getProfile(notification.getSenderId());
        String text = app.getString(textId);
        // The sender's login is used as a prefix only when that profile is cached; otherwise only
        // the plain text is shown.
        if (sender != null && sender.getLogin() != null) {
            text = sender.getLogin() + " " + text;
        }
        Intent intent = new Intent(app, app.getFragmentMediator().getMainActivityClass());
        intent.putExtra("notification_action", "action_activities");
        // All activity notifications share one id, so each new one replaces the last rather than
        // stacking.
        showNotification(text, ACTIVITIES_NOTIFICATION_ID, intent);
    }

    /** Shows the text in the status bar under the id; a tap starts the intent's activity. */
    public void showNotification(String text, int id, Intent intent) {
        // The notification id doubles as the request code, so different ids keep separate
        // PendingIntents. FLAG_UPDATE_CURRENT puts the new extras into an existing one for the
        // same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(app, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app)
                .setSmallIcon(DrawableResources.ic_notification_list_wink)
                .setContentTitle(app.getString(StringResources.app_name))
                .setContentText(text)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Posting under an id that is already showing replaces that notification.
        android.app.NotificationManager system =
                (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        system.notify(id, builder.build());
    }
}
