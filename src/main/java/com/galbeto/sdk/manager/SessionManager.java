/*
 * Every public request method builds one action and passes it to sendAction, which posts it to a
 * single background HandlerThread. Results come back through deliver, which posts to the main
 * looper and drops results from ended sessions. There onResult updates login state and the profile
 * cache, and then the matching Receivers are invoked. Session state lives in volatile flags that
 * onAuthResult and onProfile set on the main thread and logout resets; logout's sessionsEnded
 * counter invalidates results still in flight. The PhoenixAPI client is created lazily and rebuilt
 * whenever the server URL or socket port in the server settings changes.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.SyncEvent;
import com.galbeto.sdk.model.FacebookPhoto;
import com.galbeto.sdk.model.LoginData;
import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.model.SearchData;
import com.galbeto.sdk.remarketing.BannerCallback;
import com.galbeto.sdk.util.ConnectivityUtils;
import com.galbeto.sdk.util.Logger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import tn.network.core.models.data.ChatHistoryActionData;
import tn.network.core.models.data.MailMessagePhoenix;
import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.SafeMode;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.UserActivitiesData;
import tn.network.core.models.data.Video;
import tn.network.core.models.data.notification.NotificationSubscriptionsData;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.messages.ApiMessage;
import tn.network.core.rpc.RPCResponse;
import tn.phoenix.api.Builder;
import tn.phoenix.api.PhoenixAPI;
import tn.phoenix.api.ServerSession;
import tn.phoenix.api.actions.AddUserLikeAction;
import tn.phoenix.api.actions.AskForPhotoAction;
import tn.phoenix.api.actions.ConfirmAccountAction;
import tn.phoenix.api.actions.LogoutAction;
import tn.phoenix.api.actions.OpenChatAction;
import tn.phoenix.api.actions.ProfileImpressionsAction;
import tn.phoenix.api.actions.ProfileVisitAction;
import tn.phoenix.api.actions.SafeModeAction;
import tn.phoenix.api.actions.SendPaymentZoneAction;
import tn.phoenix.api.actions.SetMainPhotoAction;
import tn.phoenix.api.actions.UpdateLocationAction;
import tn.phoenix.api.actions.UpdateProfileAction;
import tn.phoenix.api.actions.BaseTrackInstallAction;
import tn.phoenix.api.actions.BillingHistoryAction;
import tn.phoenix.api.actions.ChatHistoryAction;
import tn.phoenix.api.actions.ChatUpdatesAction;
import tn.phoenix.api.actions.FacebookPhotoStatusUploadAction;
import tn.phoenix.api.actions.FacebookPhotoUploadAction;
import tn.phoenix.api.actions.FunnelAction;
import tn.phoenix.api.actions.GeoExampleLocationAction;
import tn.phoenix.api.actions.LikeOrNotGalleryAction;
import tn.phoenix.api.actions.LoginAction;
import tn.phoenix.api.actions.MatchesAction;
import tn.phoenix.api.actions.NotificationSubscriptionsAction;
import tn.phoenix.api.actions.PasswordReminderAction;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.PushRegisterAction;
import tn.phoenix.api.actions.ReadStatusAction;
import tn.phoenix.api.actions.RegistrationAction;
import tn.phoenix.api.actions.RemovePhotoAction;
import tn.phoenix.api.actions.RemoveVideoAction;
import tn.phoenix.api.actions.RemarketingBannerAction;
import tn.phoenix.api.actions.RequestRmBannerAction;
import tn.phoenix.api.actions.SearchAction;
import tn.phoenix.api.actions.SendFlirtcastAction;
import tn.phoenix.api.actions.SendWinkAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.StickersAction;
import tn.phoenix.api.actions.TrackPushClickAction;
import tn.phoenix.api.actions.TrackPushDeliveryAction;
import tn.phoenix.api.actions.UpdatePasswordAction;
import tn.phoenix.api.actions.UploadPhotoAction;
import tn.phoenix.api.actions.UploadPhotoToSendAction;
import tn.phoenix.api.actions.UploadPhotosByUrlsAction;
import tn.phoenix.api.actions.UploadVideoAction;
import tn.phoenix.api.actions.UploadVideoToSendAction;
import tn.phoenix.api.actions.VersionCheckAction;
import tn.phoenix.api.actions.WhoLikedMeAction;
import tn.phoenix.api.actions.inappbilling.SendPurchaseOrderAction;
import tn.phoenix.api.actions.payapi.GWStocksAction;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;
import tn.phoenix.api.actions.reportUser.ReportUserAction;
import tn.phoenix.api.actions.rpc.RPCAction;

/**
 * The network manager: builds PhoenixAPI from ServerSettings, holds the session, sends one action
 * per request the app makes and hands each result, on the main thread, to the objects registered
 * with it: server actions to their one-argument onServerAction methods, RPC actions and socket
 * pushes to onRPCAction, socket messages to onApiMessage (private and inherited ones included).
 */
public class SessionManager implements UserSettings {
    /**
     * Passed to the client builder as its timeout, and reused in logout as the longest wait for
     * the server to answer the logout request.
     */
    private static final int TIMEOUT_SECONDS = 30;
    /** One per application object: a late call of an earlier application (a test's) leaves this one's. */
    private static final Map<Context, SessionManager> instances = new HashMap<>();

    private final DatingApplication app;
    /**
     * All deliveries post through this handler, so onResult and every receiver run on the main
     * thread, one result at a time.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each Receivers keeps its own registrations and calls methods of exactly this name, which it
     * finds by reflection; renaming a receiver's method silently stops its delivery.
     */
    private final Receivers serverReceivers = new Receivers("onServerAction");
    private final Receivers rpcReceivers = new Receivers("onRPCAction");
    private final Receivers messageReceivers = new Receivers("onApiMessage");
    /**
     * Shared by every RPC action; it stamps a result with the session count at completion, so only
     * a logout between completion and main-thread delivery drops it.
     */
    private final PhoenixAPI.Callback rpcCallback = new PhoenixAPI.Callback() {
        @Override
        public void onActionFinished(ServerAction<?> action) {
            deliver(action, rpcReceivers);
        }
    };

    private PhoenixAPI api;
    /**
     * The port the current client was built with; getApi compares against it because only the URL
     * is read back from the client.
     */
    private int apiSocketPort;
    /**
     * Created on demand by getNetworkHandler and cleared by shutdown; every request is posted
     * here, so requests are handed to the client one after another in posting order.
     */
    private HandlerThread networkThread;
    private Handler networkHandler;
    /**
     * Written by login, register and logout on the caller's thread and by onAuthResult and
     * onProfile on the main thread; volatile so the getters see the latest value on any thread.
     */
    private volatile boolean loggedIn;
    private volatile boolean authorized;
    private volatile boolean authorizationInProgress;
    private volatile boolean ready;
    /** Counts the logouts: a result of an action sent before the last one is not delivered. */
    private volatile int sessionsEnded;
    /**
     * Set by login and read by onAuthResult, which saves it after a successful login; it is
     * cleared on every auth result and on logout.
     */
    private LoginData pendingLoginData;
    /**
     * The previous search and its page, compared by search to choose between the next page and
     * page 1; logout clears lastSearch so the next search starts over.
     */
    private SearchData lastSearch;
    private int searchPage;

    protected SessionManager(DatingApplication app) {
        this.app = app;
    }

    /**
     * Keyed by the application context, so any context of the same app gets the same manager; the
     * cast throws ClassCastException if the application is not a DatingApplication. Synchronized
     * so two first calls cannot create two managers.
     */
    public static synchronized SessionManager getInstance(Context context) {
        SessionManager instance = instances.get(context.getApplicationContext());
        if (instance == null) {
            instance = new SessionManager((DatingApplication) context.getApplicationContext());
            instances.put(context.getApplicationContext(), instance);
        }
        return instance;
    }

    // ---- the client ----

    /** The client for the current ServerSettings; rebuilt when its server URL or socket port changed. */
    private synchronized PhoenixAPI getApi() {
        // Read on every call, so a change of ServerSettings takes effect at the next request that
        // reaches getApi.
        String url = app.getServerSettings().serverUrl;
        int socketPort = app.getServerSettings().socketPort;
        // Example: the socket port changing from 0 to a positive value rebuilds the client even
        // when the URL is the same; the old client is shut down before it is replaced.
        if (api == null || !url.equals(api.getServerUrl()) || socketPort != apiSocketPort) {
            if (api != null) {
                api.shutdown();
            }
            apiSocketPort = socketPort;
            // User agent, timeout, debug and trunk mode are fixed when the client is built;
            // changing only those does not rebuild it.
            api = new Builder(app).setServerUrl(url).setSocketPort(socketPort)
                    .setUserAgent(getUserAgent()).setTimeout(TIMEOUT_SECONDS).setDebug(Logger.isDebugMode())
                    .setIsTrunk(!app.isLiveServer()).create();
            // Each rebuilt client gets its own listener; socket messages go to deliverMessage,
            // which moves them to the main thread.
            api.setMessageListener(new PhoenixAPI.MessageListener() {
                @Override
                public void onApiMessage(ApiMessage message) {
                    deliverMessage(message);
                }
            });
        }
        return api;
    }

    /**
     * Starts a new thread if none was started, shutdown quit it, or it died; the handler is
     * rebuilt on the new thread's looper, so stale handlers are never returned.
     */
    private synchronized Handler getNetworkHandler() {
        if (networkThread == null || !networkThread.isAlive()) {
            networkThread = new HandlerThread("network");
            networkThread.start();
            networkHandler = new Handler(networkThread.getLooper());
        }
        return networkHandler;
    }

    /** Sends a server action; its result reaches the registered onServerAction methods. */
    public void sendAction(final ServerAction<?> action) {
        // The session count is read on the caller's thread before posting, so a logout that
        // happens while the action waits or runs makes deliver discard its result.
        final int session = sessionsEnded;
        getNetworkHandler().post(new Runnable() {
            @Override
            public void run() {
                // The client is resolved on the network thread when the action runs, so an action
                // queued before a settings change goes to the new server.
                getApi().execute(action, new PhoenixAPI.Callback() {
                    @Override
                    public void onActionFinished(ServerAction<?> result) {
                        deliver(result, serverReceivers, session);
                    }
                });
            }
        });
    }

    /** Sends an action over the RPC socket; its result reaches the registered onRPCAction methods. */
    public void sendRpcAction(final RPCAction<?> action) {
        // No session count is captured here; rpcCallback decides when an RPC result is dropped.
        getNetworkHandler().post(new Runnable() {
            @Override
            public void run() {
                getApi().executeRpc(action, rpcCallback);
            }
        });
    }

    public void connectRpc() {
        // Queued behind earlier posts, so the socket is opened only after requests already posted,
        // such as a login, have been handed to the client.
        getNetworkHandler().post(new Runnable() {
            @Override
            public void run() {
                getApi().connectSocket();
            }
        });
    }

    /** The thread requests are handed over on; alive while the manager has work to do. */
    public Thread getNetworkThread() {
        // Read once into a local because shutdown may null the field meanwhile; with no thread, a
        // new unstarted Thread is returned, whose isAlive is false.
        HandlerThread thread = networkThread;
        return thread != null ? thread : new Thread();
    }

    /** Stops the network thread and closes the socket; the session is kept for the next request. */
    public synchronized void shutdown() {
        // quitSafely still runs messages that are already due; the client and its session are
        // kept, and the next request starts a new thread.
        if (networkThread != null) {
            networkThread.quitSafely();
            networkThread = null;
        }
        if (api != null) {
            api.disconnectSocket();
        }
    }

    public OkHttpClient getHttpClient() {
        return getApi().getHttpClient();
    }

    public String getServerUrl() {
        return app.getServerSettings().serverUrl;
    }

    /**
     * Example result: pkg/1.2 (Android 13); when the package info is missing the version becomes
     * 0.
     */
    public String getUserAgent() {
        String version;
        try {
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "0";
        }
        return app.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + ")";
    }

    /** The session: its access token is the Bearer token of the payment pages. */
    public ServerSession getToken() {
        // Goes through getApi, so calling it may build the client; the push tracking methods read
        // the access token from it.
        return getApi().getSession();
    }

    // ---- state ----

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public boolean isAuthorizationInProgress() {
        return authorizationInProgress;
    }

    /** Logged in and the current user's profile is loaded. */
    public boolean isReady() {
        // ready is set only in onProfile, by the first own profile loaded while logged in, and
        // logout resets both flags.
        return loggedIn && ready;
    }

    public boolean isCurrentUserLoaded() {
        return app.getUserManager().isUserLoaded();
    }

    public boolean isConnected() {
        return ConnectivityUtils.isConnected(app);
    }

    public boolean isRpcEnabled() {
        // A socket port of 0 or less in ServerSettings turns RPC off; onProfile and
        // onEnterForeground open the socket only when this is true.
        return app.getServerSettings().socketPort > 0;
    }

    public int getSessionCount() {
        return app.getSettingsManager().getSessionCount();
    }

    @Override
    public boolean isTrafficSavingEnabled() {
        return app.getSettingsManager().isTrafficSavingEnabled();
    }

    /** A failed check (no answer) counts as supported, so a network error never demands an update. */
    public boolean isVersionSupported(VersionCheckAction action) {
        // Example: a network failure makes isSuccess false, so the result is true; only a
        // successful answer whose data says unsupported gives false.
        return !action.isSuccess() || action.getResponse().getData() == null
                || action.getResponse().getData().isSupported();
    }

    /** True when the app version is supported; otherwise asks the user to update. */
    public boolean handleVersionCheck(VersionCheckAction action) {
        if (isVersionSupported(action)) {
            return true;
        }
        app.getUiHelper().showUpdateAppDialog();
        return false;
    }

    // ---- session ----

    public void login(LoginData loginData) {
        // pendingLoginData is stored before sending so onAuthResult can save it, and the
        // in-progress flag keeps restoreSession from starting a second login meanwhile.
        pendingLoginData = loginData;
        authorizationInProgress = true;
        // Falls back to the email or phone when no login name is set.
        String login = loginData.getLogin() != null ? loginData.getLogin() : loginData.getEmailOrPhone();
        sendAction(new LoginAction(login, loginData.getPassword()));
    }

    public void register(RegistrationData data) {
        // pendingLoginData is left untouched, so onAuthResult saves no credentials after a
        // registration.
        authorizationInProgress = true;
        String login = data.getEmail() != null ? data.getEmail() : data.getLogin();
        sendAction(new RegistrationAction(login, data.getPassword(), data.getGender(), data.getTargetGender(),
                data.getBirthdayTime(), data.getLocation(), data.getScreenName(), null, null));
    }

    /** Logs in again with the saved login data when the session was lost (e.g. after a restart). */
    public void restoreSession() {
        LoginData saved = app.getSettingsManager().getLoginData();
        // Runs only when no session exists and none is being set up; saved data whose isValid is
        // false starts no login.
        if (!loggedIn && !authorizationInProgress && saved != null && saved.isValid()) {
            login(saved);
        }
    }

    /** Refreshes the logged-in session: the current user, then a chat sync that ends in SyncEvent. */
    public void prepareSession() {
        // Does nothing while logged out; the chat request is created with its sync flag, which is
        // what makes onResult post the SyncEvent.
        if (loggedIn) {
            refreshCurrentUser();
            sendAction(new ChatHistoryAction(0, true));
        }
    }

    public void refreshSession() {
        // The refresh-required flag stays cleared even when prepareSession does nothing because
        // the user is logged out.
        app.getSettingsManager().setSessionRefreshRequired(false);
        prepareSession();
    }

    /** Re-checks the session with the server (after a payment): reloads the current user. */
    public void authorize() {
        if (loggedIn) {
            refreshCurrentUser();
        } else {
            restoreSession();
        }
    }

    public void onPaymentPageClosed() {
        // authorize is queued before requestPaymentZone, so the profile reload or login reaches
        // the network thread first.
        authorize();
        requestPaymentZone();
    }

    public void onEnterForeground() {
        prepareSession();
        // Right after a cold start isReady is false, so the socket is opened later by onProfile
        // once the profile arrives.
        if (isReady() && isRpcEnabled()) {
            connectRpc();
        }
    }

    public void onEnterBackground() {
        // Reads the field instead of calling getApi, so going to the background never builds a
        // client; with no client nothing happens.
        PhoenixAPI current = api;
        if (current != null) {
            current.disconnectSocket();
        }
    }

    public void logout() {
        // Incremented first, so every result still waiting for the main thread is discarded by
        // deliver; the flags below are reset at once, before the server is told.
        sessionsEnded++;
        loggedIn = false;
        authorized = false;
        authorizationInProgress = false;
        ready = false;
        pendingLoginData = null;
        lastSearch = null;
        // Turning the pending-login flag off stops the next start from signing in by itself.
        app.getSettingsManager().setPendingLogin(false);
        // The login stays for the login form; without the password the session is not restored.
        LoginData saved = app.getSettingsManager().getLoginData();
        if (saved != null) {
            app.getSettingsManager().saveLoginData(new LoginData(saved.getLogin(), saved.getEmailOrPhone(), null));
        }
        getNetworkHandler().post(new Runnable() {
            @Override
            public void run() {
                // Requests sent after the logout wait until the server dropped the session and the
                // client forgot it, so a next login is not undone.
                final PhoenixAPI current = getApi();
                final CountDownLatch done = new CountDownLatch(1);
                // Executed directly rather than through sendAction; its result is delivered with
                // the new session count, so receivers do get the LogoutAction result.
                current.execute(new LogoutAction(), new PhoenixAPI.Callback() {
                    @Override
                    public void onActionFinished(ServerAction<?> action) {
                        // The session is cleared before the latch opens, so the next queued
                        // request cannot go out with the old session.
                        current.clearSession();
                        done.countDown();
                        deliver(action, serverReceivers);
                    }
                });
                try {
                    // Waits at most TIMEOUT_SECONDS; a timeout lets the queue continue.
                    done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Keeps the interrupt status set for the network thread.
                    Thread.currentThread().interrupt();
                }
            }
        });
        // Local user data is cleared and the CacheResetEvent is posted on the calling thread,
        // without waiting for the server's answer.
        app.getUserManager().clear();
        app.getEventBus().post(new CacheResetEvent());
    }

    // ---- account ----

    public void confirmAccount() {
        sendAction(new ConfirmAccountAction());
    }

    public void setSafeMode(SafeMode mode) {
        sendAction(new SafeModeAction(mode));
    }

    public void sendGender(Gender gender) {
        // A LinkedHashMap keeps the fields in insertion order.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("gender", gender.getName());
        sendAction(new UpdateProfileAction(fields));
    }

    public void sendBirthday(long birthday, Gender gender) {
        Map<String, String> fields = new LinkedHashMap<>();
        // The birthday is sent as the decimal string of the given long, and gender is added only
        // when it is not null.
        fields.put("birthday", String.valueOf(birthday));
        if (gender != null) {
            fields.put("gender", gender.getName());
        }
        sendAction(new UpdateProfileAction(fields));
    }

    public void updateLocation(double latitude, double longitude) {
        sendAction(new UpdateLocationAction(latitude, longitude));
    }

    public void prepareRegistration() {
        sendAction(new GeoExampleLocationAction());
    }

    public void remindPassword(String email) {
        sendAction(new PasswordReminderAction(email));
    }

    public void updatePassword(String oldPassword, String password) {
        sendAction(new UpdatePasswordAction(oldPassword, password));
    }

    /** Fetches the funnel; ChangeScreenNameFragment sends it back with the new name (tag). */
    public void updateScreenName(String screenName) {
        FunnelAction action = new FunnelAction();
        action.setScreenNameChange(true);
        // The new name travels only as the action's tag, not as a request field.
        action.setTag(screenName);
        sendAction(action);
    }

    public void updateNotificationSubscriptions(NotificationSubscriptionsData data) {
        sendAction(new NotificationSubscriptionsAction(data));
    }

    public void requestVersionCheck() {
        String version;
        try {
            // Same version lookup as getUserAgent, with 0 when the package info is missing.
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "0";
        }
        sendAction(new VersionCheckAction(version));
    }

    public void sendPushToken(String token) {
        Profile user = app.getUserManager().getCurrentUser();
        // Skipped when no current user is loaded, because the registration needs the user id; the
        // token is then dropped, not retried.
        if (user != null) {
            sendAction(new PushRegisterAction(user.getId(), token));
        }
    }

    public void trackPushReceived(String tc) {
        // The access token is read on the caller's thread at call time, before the action is
        // queued.
        String token = getToken().getAccessToken();
        sendAction(new TrackPushDeliveryAction(tc, token, token));
    }

    public void trackPushOpened(String tc) {
        String token = getToken().getAccessToken();
        sendAction(new TrackPushClickAction(tc, token, token));
    }

    /** Reports the install once; onTracked runs after the server accepted it. */
    public void trackInstall(Runnable onTracked) {
        BaseTrackInstallAction action = new TrackInstallAction(app);
        // A tag marks the install report (not the ad id report) for onResult, which sets it tracked.
        action.setTag(onTracked != null ? onTracked : (Runnable) () -> { });
        sendAction(action);
    }

    /** An install report with the shared device and app fields. */
    private static class TrackInstallAction extends BaseTrackInstallAction {
        TrackInstallAction(Context context) {
            super(context);
        }

        @Override
        public void onRequestCreate(Map<String, tn.network.core.okhttp.ParamValue<?>> params, ServerSession session) {
            // The request carries only the base parameters that BaseTrackInstallAction adds.
            addBaseRequestParams(params, session);
        }
    }

    public void reportAdId() {
        BaseTrackInstallAction action = new TrackInstallAction(app);
        // No tag is set, so onResult leaves the install-tracked flag alone for this report.
        action.setAdid(app.getTrackingManager().getAdvertisingId());
        sendAction(action);
    }

    // ---- profiles and users ----

    public void requestProfile(String userId, String whoCalls) {
        ProfileAction action = new ProfileAction(userId);
        // The caller's label is stored as the tag and comes back with the result to the receivers.
        action.setTag(whoCalls);
        sendAction(action);
    }

    public void requestProfiles(List<String> userIds, String whoCalls) {
        // One request per id, all with the same tag; an empty list sends nothing.
        for (String id : userIds) {
            requestProfile(id, whoCalls);
        }
    }

    /** Reloads the current user's own profile (photos and videos included). */
    public void refreshCurrentUser() {
        // Its result goes through onProfile, which sets the current user and, the first time after
        // login, marks the session ready.
        sendAction(new ProfileAction());
    }

    public void sendProfileVisit(Profile profile) {
        sendAction(new ProfileVisitAction(profile.getId()));
    }

    public void openChat(Profile profile) {
        sendAction(new OpenChatAction(profile.getId()));
    }

    public void askForPhoto(String userId) {
        sendAction(new AskForPhotoAction(userId));
    }

    public void reportProfileImpressions(List<Profile> profiles) {
        // Ids keep the list's order; an empty list still sends an action with no ids.
        List<String> ids = new ArrayList<>();
        for (Profile profile : profiles) {
            ids.add(profile.getId());
        }
        sendAction(new ProfileImpressionsAction(ids));
    }

    public void requestMatches() {
        sendAction(new MatchesAction());
    }

    public void requestWhoLikedMe(int page) {
        sendAction(new WhoLikedMeAction(page));
    }

    /** A search equal to the previous one asks for its next page; another search starts at page 1. */
    public void search(SearchData data) {
        // Example: the same filters sent twice while the SearchManager holds profiles give pages 1
        // then 2; new filters or an empty profile list reset to page 1. On the first search and
        // after logout lastSearch is null, and equals(null) is false.
        searchPage = data.equals(lastSearch) && !app.getSearchManager().getProfiles().isEmpty() ? searchPage + 1 : 1;
        lastSearch = data.getClone();
        SearchAction action = new SearchAction(data.getGender(), data.getStartAge(), data.getEndAge(), data.isOnline(),
                data.isOnlyNew(), data.isOnlyWithVideo(), data.isSearchAll(), searchPage);
        // The caller's data object itself is the tag, so receivers can match the result to their
        // search.
        action.setTag(data);
        sendAction(action);
    }

    public void requestLikeOrNotGallery() {
        sendAction(new LikeOrNotGalleryAction());
    }

    public void likeUser(String userId) {
        sendAction(new AddUserLikeAction(userId, true));
    }

    public void skipUser(String userId) {
        sendAction(new AddUserLikeAction(userId, false));
    }

    public void sendWink(Profile profile) {
        sendAction(new SendWinkAction(profile.getId()));
    }

    public void sendFlirtcast(String message, int id) {
        sendAction(new SendFlirtcastAction(message, id));
    }

    public void reportUser(String userId, String reasonId, String text) {
        sendAction(new ReportUserAction(userId, reasonId, text));
    }

    /** Withdraws the report on a user. */
    public void requestCancelReport(String userId) {
        sendAction(ReportUserAction.cancel(userId));
    }

    // ---- chat ----

    public void requestChatHistory(int offset, boolean sync) {
        sendAction(new ChatHistoryAction(offset, sync));
    }

    public void requestChatHistory(String userId, int offset) {
        sendAction(new ChatHistoryAction(offset, userId));
    }

    public void requestChatUpdates(String userId) {
        sendAction(new ChatUpdatesAction(userId));
    }

    public void requestReadStatus(String userId) {
        sendAction(new ReadStatusAction(userId));
    }

    public void requestStickers() {
        sendAction(new StickersAction());
    }

    // ---- media ----

    public void uploadPhoto(String uri, String tag) {
        InputStream in = open(uri);
        // A null stream means the URI was unreadable (open has already logged it); nothing is sent
        // and no result is delivered.
        if (in != null) {
            // fileName gives photo.jpg when the URI's last segment has no extension.
            UploadPhotoAction action = new UploadPhotoAction(in, fileName(uri, "photo.jpg"));
            action.setTag(tag);
            sendAction(action);
        }
    }

    public void uploadPhotoToSend(String uri, boolean saveToProfile, Profile user, String tag) {
        InputStream in = open(uri);
        if (in != null) {
            UploadPhotoToSendAction action = new UploadPhotoToSendAction(in, fileName(uri, "photo.jpg"), saveToProfile, user);
            action.setTag(tag);
            sendAction(action);
        }
    }

    public void uploadVideo(String path, boolean captured, String tag) {
        UploadVideoAction action = new UploadVideoAction(open(path), fileName(path, "video.mp4"));
        action.setVideoPath(path);
        action.setCaptured(captured);
        action.setTag(tag);
        sendAction(action);
    }

    public void uploadVideoToSend(String path, Profile user, boolean captured, String tag) {
        UploadVideoToSendAction action = new UploadVideoToSendAction(open(path), fileName(path, "video.mp4"));
        action.setVideoPath(path);
        action.setCaptured(captured);
        action.setUser(user);
        action.setTag(tag);
        sendAction(action);
    }

    public void uploadFacebookPhotos(List<FacebookPhoto> photos) {
        // Keyed by the photo id as a string; a repeated id keeps one entry, in its first position,
        // with the last URL.
        Map<String, String> urls = new LinkedHashMap<>();
        for (FacebookPhoto photo : photos) {
            urls.put(String.valueOf(photo.getId()), photo.getUrl());
        }
        sendAction(new FacebookPhotoUploadAction(urls));
    }

    public void uploadPhotosByUrls(List<String> urls, String via) {
        sendAction(new UploadPhotosByUrlsAction(urls, via));
    }

    public void requestFacebookPhotoUploadStatus() {
        sendAction(new FacebookPhotoStatusUploadAction());
    }

    public void removePhoto(Photo photo) {
        RemovePhotoAction action = new RemovePhotoAction(photo);
        action.setTag(photo);
        sendAction(action);
    }

    public void setMainPhoto(Photo photo) {
        SetMainPhotoAction action = new SetMainPhotoAction(photo);
        action.setTag(photo);
        sendAction(action);
    }

    public void removeVideo(Video video) {
        RemoveVideoAction action = new RemoveVideoAction(video);
        action.setTag(video);
        sendAction(action);
    }

    /** A content:// or file:// URI, or a plain file path; null (logged) when it cannot be read. */
    private InputStream open(String uriOrPath) {
        if (uriOrPath == null) {
            return null;
        }
        try {
            Uri uri = Uri.parse(uriOrPath);
            if (uri.getScheme() == null) {
                return new FileInputStream(uriOrPath);
            }
            return app.getContentResolver().openInputStream(uri);
        } catch (IOException | SecurityException e) {
            Logger.logException(e);
            return null;
        }
    }

    private static String fileName(String uriOrPath, String fallback) {
        String name = uriOrPath == null ? null : Uri.parse(uriOrPath).getLastPathSegment();
        return name != null && name.contains(".") ? name : fallback;
    }

    // ---- payment and banners ----

    public void requestPaymentZone() {
        sendAction(new PaymentZoneAction());
    }

    public void sendPaymentZone(String via, String userId) {
        sendAction(new SendPaymentZoneAction(via, userId));
    }

    public void requestGWStocks() {
        sendAction(new GWStocksAction());
    }

    public void requestBillingHistory() {
        sendAction(new BillingHistoryAction());
    }

    public void sendPurchaseOrder(String purchaseData, String signature) {
        sendAction(new SendPurchaseOrderAction(purchaseData, signature));
    }

    /** Asks where the zone's banners are; RemarketingManager then loads them (requestBanner). */
    public void requestBannerList(String zone, BannerCallback callback) {
        sendAction(new RemarketingBannerAction(zone, callback));
    }

    public void requestBanner(String zone, String url, BannerCallback callback) {
        sendAction(new RequestRmBannerAction(zone, url, callback));
    }

    // ---- receivers ----

    /** Registers for server action results: all of them, or only the given action classes. */
    public void register(Object receiver, Class<?>... actionClasses) {
        // Registering again with no classes widens the receiver to all results; see Receivers.add.
        serverReceivers.add(receiver, actionClasses);
    }

    /** Unregisters completely, or from the given action classes only. */
    public void unregister(Object receiver, Class<?>... actionClasses) {
        serverReceivers.remove(receiver, actionClasses);
    }

    /** Registers for RPC results and socket pushes (onRPCAction). */
    public void registerRpcActions(Object receiver) {
        rpcReceivers.add(receiver);
    }

    public void unregisterRpcActions(Object receiver) {
        rpcReceivers.remove(receiver);
    }

    /** Registers for socket messages (onApiMessage), e.g. SocketConnectedMessage. */
    public void registerApiMessageHandler(Object receiver) {
        messageReceivers.add(receiver);
    }

    public void unregisterApiMessageHandler(Object receiver) {
        messageReceivers.remove(receiver);
    }

    private void deliver(ServerAction<?> action, Receivers receivers) {
        // Stamps the result with the count at completion; used for RPC results and the logout
        // result, which are not tied to the session they were sent in.
        deliver(action, receivers, sessionsEnded);
    }

    private void deliver(final ServerAction<?> action, final Receivers receivers, final int session) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (session != sessionsEnded) {
                    return; // sent in a session that has ended since: its screens and user are gone
                }
                // onResult runs first, so login flags and cached profiles are already updated when
                // receivers read them.
                onResult(action);
                receivers.dispatch(action);
            }
        });
    }

    private void deliverMessage(final ApiMessage message) {
        // Socket messages carry no session stamp, so they are delivered even right after a logout;
        // the onApiMessage handlers get each message before the onRPCAction ones.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                messageReceivers.dispatch(message);
                rpcReceivers.dispatch(message);
            }
        });
    }

    // ---- what the manager itself does with results (main thread, before the receivers) ----

    private void onResult(ServerAction<?> action) {
        // Caching comes first, so the profiles in any result are in UserManager before the
        // branches below run; only the first matching branch runs.
        cacheProfiles(action);
        if (action instanceof LoginAction || action instanceof RegistrationAction) {
            onAuthResult(action);
        } else if (action instanceof ProfileAction) {
            onProfile((ProfileAction) action);
        } else if (action instanceof ChatHistoryAction && ((ChatHistoryAction) action).isSyncRequest()) {
            app.getEventBus().post(new SyncEvent());
        } else if (action instanceof SafeModeAction && action.isSuccess()) {
            refreshCurrentUser();
        } else if (action instanceof MatchesAction && action.isSuccess()) {
            app.getUserManager().refreshMatches(((MatchesAction) action).getResponse().getData());
        } else if (action instanceof NotificationSubscriptionsAction && action.isSuccess()) {
            NotificationSubscriptionsAction a = (NotificationSubscriptionsAction) action;
            // The request's own data is used when present, otherwise the server's response data,
            // as for the fetch that onProfile sends.
            app.getUserManager().setNotificationSubscriptions(
                    a.getData() != null ? a.getData() : a.getResponse().getData());
        } else if (action instanceof BaseTrackInstallAction && action.isSuccess()
                && action.getTag() instanceof Runnable) {
            // Only tagged install reports get here; reportAdId sends untagged ones.
            app.getSettingsManager().setInstallTracked(true);
            ((Runnable) action.getTag()).run();
        }
    }

    private void onAuthResult(ServerAction<?> action) {
        // Cleared on success and failure alike, so restoreSession may try again after a failed
        // login.
        authorizationInProgress = false;
        if (action.isSuccess()) {
            loggedIn = true;
            authorized = true;
            // Counts every successful login and registration.
            app.getSettingsManager().incrementSessionCount();
            // The instanceof check keeps a registration result from saving data left over from a
            // login.
            if (pendingLoginData != null && action instanceof LoginAction) {
                app.getSettingsManager().saveLoginData(pendingLoginData);
                // A next start signs in by itself with the saved login (BaseLoginFragment).
                app.getSettingsManager().setPendingLogin(true);
                if (((LoginAction) action).getResponse().getData().isReactivated()) {
                    app.getSettingsManager().setAccountReactivated(true);
                }
            }
            pendingLoginData = null;
            // After a registration the auth screen's presenter asks for the profile (BaseLoginFragment
            // on RegistrationAction); a second request would open the main screen twice.
            if (action instanceof LoginAction) {
                // Only a login requests the profile here; its result reaches onProfile, which
                // marks the session ready.
                ProfileAction profileAction = new ProfileAction();
                profileAction.setAfterLogin(true);
                sendAction(profileAction);
            }
        } else {
            pendingLoginData = null;
        }
    }

    private void onProfile(ProfileAction action) {
        // An own profile that arrives after a logout belongs to the ended session.
        if (!action.isOwnProfileRequest() || !loggedIn) {
            // Other users' profiles are handled only by cacheProfiles.
            return;
        }
        if (action.isSuccess()) {
            app.getUserManager().setCurrentUser(action.getResponse().getData());
            // Runs once per session; after logout resets ready, the next login's first own profile
            // runs it again. It loads subscriptions, starts a chat sync, opens the socket when RPC
            // is on and posts ChatUpdateEvent.
            if (!ready) {
                ready = true;
                sendAction(new NotificationSubscriptionsAction());
                sendAction(new ChatHistoryAction(0, true));
                if (isRpcEnabled()) {
                    connectRpc();
                }
                app.getEventBus().post(new ChatUpdateEvent());
            }
        } else if (action.getException() == null && loggedIn) {
            // The server refused the session: it is no longer authorized.
            authorized = false;
        }
    }

    /** Every Profile a result carries goes into the UserManager's cache. */
    private void cacheProfiles(ServerAction<?> action) {
        if (!action.isSuccess() || action.getResponse() == null) {
            return;
        }
        // RPC responses hold the data one level deeper, in getResult; a missing result gives null
        // data, and null data caches nothing.
        Object data = action.getResponse() instanceof RPCResponse
                ? ((RPCResponse<?>) action.getResponse()).getResult() != null
                ? ((RPCResponse<?>) action.getResponse()).getResult().getData() : null
                : ((ServerResponse<?>) action.getResponse()).getData();
        // Wrapper types are replaced by their user or message lists so the loop below can reach
        // the profiles.
        if (data instanceof SearchAction.Data) {
            data = ((SearchAction.Data) data).getUsers();
        } else if (data instanceof UserActivitiesData) {
            data = ((UserActivitiesData) data).getUsers();
        } else if (data instanceof ChatHistoryActionData) {
            data = ((ChatHistoryActionData) data).getMessages();
        }
        UserManager users = app.getUserManager();
        // The own profile is excluded here; onProfile stores it with setCurrentUser instead.
        if (data instanceof Profile && !(action instanceof ProfileAction && ((ProfileAction) action).isOwnProfileRequest())) {
            users.cacheProfile((Profile) data);
        } else if (data instanceof Collection) {
            for (Object item : (Collection<?>) data) {
                // A chat message contributes its sender and a match its profile; other item types,
                // and profiles without an id, are skipped.
                Profile p = item instanceof Profile ? (Profile) item
                        : item instanceof MatchesUser ? ((MatchesUser) item).getProfile()
                        : item instanceof MailMessagePhoenix ? ((MailMessagePhoenix) item).getFrom() : null;
                if (p != null && p.getId() != null) {
                    users.cacheProfile(p);
                }
            }
        }
    }

    /**
     * The objects registered for one kind of result, each with the result classes it wants (none:
     * all), and delivery by reflection to their one-argument methods of the given name, in the
     * order of registration (the managers, registered at start, apply a result before screens read them).
     */
    static final class Receivers {
        /**
         * Static and shared by all Receivers; keyed by class name plus method name, so each class
         * is scanned once per method name.
         */
        private static final Map<String, List<Method>> METHODS = new HashMap<>();
        private final String methodName;
        /**
         * Identity-based, so a receiver that overrides equals is still tracked per instance; an
         * empty set means every result.
         */
        private final Map<Object, Set<Class<?>>> receivers = new IdentityHashMap<>();
        /**
         * Registration order, kept separately because IdentityHashMap has no order; dispatch
         * follows it.
         */
        private final List<Object> order = new ArrayList<>();

        Receivers(String methodName) {
            this.methodName = methodName;
        }

        synchronized void add(Object receiver, Class<?>... classes) {
            Set<Class<?>> filter = receivers.get(receiver);
            // Example: add(r, A) then add(r, B) gives {A, B}; add(r) then swaps in an empty set,
            // meaning all; add(r, C) after that returns early, so r still gets everything.
            // Re-registering keeps a receiver's first place in the order.
            if (filter == null || classes.length == 0) {
                filter = new HashSet<>();
                if (receivers.put(receiver, filter) == null) {
                    order.add(receiver);
                }
            } else if (filter.isEmpty()) {
                return;
            }
            filter.addAll(Arrays.asList(classes));
        }

        synchronized void remove(Object receiver, Class<?>... classes) {
            Set<Class<?>> filter = receivers.get(receiver);
            if (filter == null) {
                return;
            }
            // Example: a receiver of {A, B} minus A keeps B; minus B as well, it is forgotten,
            // since an empty set would mean all results. Removing classes from an all-results
            // receiver does nothing.
            if (classes.length == 0) {
                forget(receiver);
            } else if (!filter.isEmpty()) {
                filter.removeAll(Arrays.asList(classes));
                if (filter.isEmpty()) {
                    forget(receiver);
                }
            }
        }

        private void forget(Object receiver) {
            receivers.remove(receiver);
            // Compares by identity to match the IdentityHashMap; order.remove(Object) would use
            // equals.
            for (int i = 0; i < order.size(); i++) {
                if (order.get(i) == receiver) {
                    order.remove(i);
                    return;
                }
            }
        }

        void dispatch(Object result) {
            // Targets are chosen under the lock and invoked outside it, so handlers never hold the
            // lock that add and remove on other threads need; a receiver registered during
            // delivery first gets the next result.
            List<Object> targets = new ArrayList<>();
            synchronized (this) {
                for (Object receiver : order) {
                    if (accepts(receivers.get(receiver), result)) {
                        targets.add(receiver);
                    }
                }
            }
            for (Object target : targets) {
                synchronized (this) {
                    if (!receivers.containsKey(target)) {
                        continue; // unregistered by an earlier receiver of this result
                    }
                }
                // Every selected method of the target runs; an exception from a handler leaves
                // dispatch and skips the remaining targets.
                for (Method m : handlersFor(target.getClass(), result.getClass())) {
                    invoke(m, target, result);
                }
            }
        }

        private static boolean accepts(Set<Class<?>> filter, Object result) {
            // A filter matches when the result is an instance of any listed class, so a superclass
            // in the filter covers its subclasses.
            if (filter.isEmpty()) {
                return true;
            }
            for (Class<?> c : filter) {
                if (c.isInstance(result)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The methods to call on an object of this class for this result: per class in the
         * hierarchy, the most specific matching method; an overridden method counts once, private
         * ones of parent and child each run.
         */
        private List<Method> handlersFor(Class<?> type, Class<?> resultType) {
            List<Method> all;
            // The cache holds every same-named one-argument method of the hierarchy; filtering by
            // result type below is redone on each call.
            String key = type.getName() + "#" + methodName;
            synchronized (METHODS) {
                all = METHODS.get(key);
                if (all == null) {
                    all = new ArrayList<>();
                    Set<Class<?>> overridden = new HashSet<>();
                    // Walks up from the class itself, stopping before Object, so a subclass is
                    // scanned before its parents.
                    for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                        for (Method m : c.getDeclaredMethods()) {
                            // Bridge methods are skipped so a generic override is not picked up
                            // twice.
                            if (!m.getName().equals(methodName) || m.getParameterTypes().length != 1 || m.isBridge()) {
                                continue;
                            }
                            Class<?> param = m.getParameterTypes()[0];
                            boolean isPrivate = Modifier.isPrivate(m.getModifiers());
                            // A non-private method whose parameter type was already seen lower in
                            // the hierarchy is an overridden copy and is skipped; private methods
                            // cannot be overridden, so all of them are kept.
                            if (!isPrivate && overridden.contains(param)) {
                                continue;
                            }
                            if (!isPrivate) {
                                overridden.add(param);
                            }
                            // Needed to call private and other non-public methods by reflection.
                            m.setAccessible(true);
                            all.add(m);
                        }
                    }
                    METHODS.put(key, all);
                }
            }
            List<Method> result = new ArrayList<>();
            for (Method m : all) {
                // Keeps the methods whose parameter accepts the result; for a LoginAction, both
                // onServerAction(ServerAction) and onServerAction(LoginAction) qualify.
                if (m.getParameterTypes()[0].isAssignableFrom(resultType)) {
                    result.add(m);
                }
            }
            // Within one class only the most specific overload runs, as a direct call would.
            List<Method> chosen = new ArrayList<>();
            for (Method m : result) {
                boolean moreSpecificExists = false;
                for (Method other : result) {
                    // Example: a class declaring both of those keeps only the LoginAction one for
                    // a LoginAction result; a parent's private ServerAction method still runs,
                    // since only methods of the same declaring class compete.
                    if (other != m && other.getDeclaringClass() == m.getDeclaringClass()
                            && m.getParameterTypes()[0].isAssignableFrom(other.getParameterTypes()[0])
                            && m.getParameterTypes()[0] != other.getParameterTypes()[0]) {
                        moreSpecificExists = true;
                    }
                }
                if (!moreSpecificExists) {
                    chosen.add(m);
                }
            }
            return chosen;
        }

        private static void invoke(Method m, Object target, Object result) {
            try {
                // Handler exceptions are unwrapped: runtime exceptions and errors are rethrown as
                // they are, and checked ones are wrapped in IllegalStateException.
                m.invoke(target, result);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
    }
}
