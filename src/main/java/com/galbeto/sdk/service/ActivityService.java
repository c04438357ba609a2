/*
 * Start-up checks decide whether the queued activity requests go out now, wait for a SyncEvent, or
 * follow a version check: onStartCommand acts only on intents carrying the startFromApp extra, and
 * a background start first asks for a version check whose reply re-enters through
 * onServerAction(VersionCheckAction). Each reply handler converts the returned profiles into
 * notification models, saves them through the matching manager, and then bumps pendingCount before
 * calling onActionCompleted. Server replies arrive through the auth manager registration made in
 * queueAction, and save results come back through a main-looper handler.
 */
package com.galbeto.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.events.SyncEvent;
import com.galbeto.sdk.manager.AskForManager;
import com.galbeto.sdk.manager.SessionManager;
import com.galbeto.sdk.manager.VisitorsManager;
import com.galbeto.sdk.manager.WinkManager;
import com.galbeto.sdk.model.AskForActivity;
import com.galbeto.sdk.model.BaseNotification;
import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.model.Wink;
import com.galbeto.sdk.util.AppUtils;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.UserActivitiesData;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.PhotoRequestsActivityAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.VersionCheckAction;
import tn.phoenix.api.actions.ViewsActivityAction;
import tn.phoenix.api.actions.WinksActivityAction;

/**
 * Background service that fetches winks, views and photo requests, saves them as notifications, and
 * stops once every queued action has reported back.
 */
public class ActivityService extends Service {

    protected DatingApplication app;
    protected SessionManager serverManager;
    /**
     * Count of replies received since the last processStartRequest; compared against
     * pendingActions.size() to know when all three requests have answered.
     */
    protected volatile int pendingCount;
    /**
     * Filled once in onCreate and resent as a whole by sendPendingActions.
     */
    protected List<ServerAction> pendingActions = new ArrayList<ServerAction>();
    private Handler handler;
    private final String tag = "ActivityService";

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(tag, "Service started");
        app = (DatingApplication) getApplication();
        serverManager = app.getAuthManager();
        queueInitialActions();
        // Bound to the main looper so save callbacks built with it can post their results to the
        // main thread.
        handler = new Handler(getMainLooper());
    }

    protected void queueInitialActions() {
        queueAction(new WinksActivityAction());
        queueAction(new ViewsActivityAction());
        queueAction(new PhotoRequestsActivityAction());
        // The version check is not queued, only listened for; it is triggered from onStartCommand
        // when the app is in the background.
        serverManager.register(this, VersionCheckAction.class);
    }

    protected void queueAction(ServerAction action) {
        pendingActions.add(action);
        serverManager.register(this, action.getClass());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean processingNeeded = true;

        // Intents without the startFromApp extra, including a null intent, change nothing.
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey("startFromApp")) {
                // Cases: foreground, logged in and ready sends now; foreground and logged in but
                // not ready pauses or stops and then waits for a SyncEvent; foreground and logged
                // out also waits for a SyncEvent; background requests a version check instead.
                if (app.isInForeground()) {
                    if (app.getAuthManager().isLoggedIn()) {
                        if (serverManager.isReady()) {
                            processStartRequest();
                            processingNeeded = false;
                        } else {
                            pauseOrStop();
                        }
                    }
                } else {
                    app.getAuthManager().requestVersionCheck();
                    processingNeeded = false;
                }
                if (processingNeeded) {
                    // Unregistering before registering leaves only the SyncEvent subscription in
                    // place.
                    app.getEventBus().unregister(this);
                    app.getEventBus().register(this, SyncEvent.class);
                }
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until it is started again.
        return START_NOT_STICKY;
    }

    protected void processStartRequest() {
        if (!app.getAuthManager().isLoggedIn()) {
            app.getAuthManager().restoreSession();
            pauseOrStop();
        } else {
            app.getAuthManager().prepareSession();
            // Reset before sending so replies from this round are counted from zero; actions are
            // sent only if the user is already loaded.
            pendingCount = 0;
            if (app.getUserManager().isUserLoaded()) {
                sendPendingActions();
            }
        }
    }

    protected void sendPendingActions() {
        for (ServerAction action : pendingActions) {
            serverManager.sendAction(action);
        }
    }

    private void pauseOrStop() {
        // A live network thread is shut down instead of stopping the service right away.
        if (serverManager.getNetworkThread().isAlive()) {
            serverManager.shutdown();
        } else {
            stopService();
        }
    }

    protected synchronized void onActionCompleted() {
        // This uses equality, so it stops exactly once, when the last of the queued actions
        // finishes. Example: 3 completed == 3 queued.
        if (pendingCount == pendingActions.size()) {
            // The badge is refreshed only for a logged-in user while the app is in the background.
            if (app.getAuthManager().isLoggedIn() && !app.isInForeground()) {
                app.updateBadge();
            }
            stopService();
        }
    }

    protected void stopService() {
        stopSelf();
    }

    public void onServerAction(ViewsActivityAction action) {
        ServerResponse<UserActivitiesData> response = action.getResponse();
        List<Visitor> receivedNotifications;
        List<Profile> viewers;

        if (action.isSuccess()) {
            receivedNotifications = new ArrayList<Visitor>();
            viewers = response.getData().getUsers();
            // An empty or missing list saves nothing, but the reply is still counted below.
            if (viewers != null && !viewers.isEmpty()) {
                Visitor notification;
                for (Profile profile : viewers) {
                    notification = new Visitor();
                    fillNotification(notification, profile);
                    receivedNotifications.add(notification);
                    // Each received profile also refreshes the user manager's copy.
                    app.getUserManager().updateProfile(profile);
                }
                VisitorsManager manager = app.getVisitorsManager();
                manager.saveNotifications(receivedNotifications, new NotificationListCallback<>(manager, handler));
            }
        }
        // Counted on failure as well, so a failed request cannot keep the service running.
        pendingCount++;
        onActionCompleted();
    }

    public void onServerAction(WinksActivityAction action) {
        ServerResponse<UserActivitiesData> response = action.getResponse();
        List<Wink> receivedNotifications;
        List<Profile> winks;

        if (action.isSuccess()) {
            receivedNotifications = new ArrayList<>();
            winks = response.getData().getUsers();

            if (winks != null && !winks.isEmpty()) {
                Wink notification;
                for (Profile profile : winks) {
                    notification = new Wink();
                    fillNotification(notification, profile);
                    receivedNotifications.add(notification);
                    app.getUserManager().updateProfile(profile);
                }
                WinkManager manager = app.getWinkManager();
                manager.saveNotifications(receivedNotifications, new NotificationListCallback<>(manager, handler));
            }
        }
        pendingCount++;
        onActionCompleted();
    }

    public void onServerAction(PhotoRequestsActivityAction action) {
        // Only a null user list is skipped here; an empty list yields an empty save.
        if (action.isSuccess() && action.getResponse().getData().getUsers() != null) {
            List<AskForActivity> requests = new ArrayList<>();
            for (Profile profile : action.getResponse().getData().getUsers()) {
                AskForActivity request = new AskForActivity();
                fillNotification(request, profile);
                // Photo-request notifications also record the activity's photo-uploaded flag.
                request.setPhotoUploaded(profile.getActivity().isPhotoUploaded());
                requests.add(request);
                app.getUserManager().updateProfile(profile);
            }
            AskForManager manager = app.getAskForManager();
            manager.saveNotifications(requests, new NotificationListCallback<>(manager, handler));
        }
        pendingCount++;
        onActionCompleted();
    }

    protected void fillNotification(BaseNotification notification, Profile profile) {
        // Needs a current user: the recipient is always the logged-in user's id and the sender is
        // the profile from the reply.
        notification.setRecipientId(app.getUserManager().getCurrentUser().getId());
        notification.setSenderId(profile.getId());
        String time = profile.getActivity().getTime();
        notification.setTime(AppUtils.parseTime(app, time));
        notification.setUnread(profile.getActivity().isNew());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the auth manager registration made in queueAction so replies stop reaching a
        // destroyed service.
        unregisterListener();
    }

    protected void unregisterListener() {
        serverManager.unregister(this);
    }

    public void onEvent(SyncEvent action) {
        // Unsubscribed first so a later SyncEvent does not restart processing a second time.
        app.getEventBus().unregister(this);
        processStartRequest();
    }

    public void onServerAction(VersionCheckAction action) {
        // Cases: supported and logged in sends the requests; supported but logged out waits for a
        // SyncEvent and pauses or stops; unsupported shows an update notification and stops.
        if (app.getAuthManager().isVersionSupported(action)) {
            if (app.getAuthManager().isLoggedIn()) {
                processStartRequest();
            } else {
                registerListener();
                pauseOrStop();
            }
        } else {
            showUpdateNotification();
            stopService();
        }
    }

    private void registerListener() {
        app.getEventBus().unregister(this);
        app.getEventBus().register(this, SyncEvent.class);
    }

    private void showUpdateNotification() {
        // Shown only while the app is in the background; the notification opens the app's market
        // URL under a fixed notification id.
        if (!app.isInForeground()) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse(app.getMarketUrl()));
            app.getNotificationManager().showNotification(getString(StringResources.update_app_motivation), 2003, intent);
        }
    }
}
