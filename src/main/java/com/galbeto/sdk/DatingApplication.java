/*
 * Application subclass that acts as the process-wide registry for managers, factories and
 * mediators. Some are built in a fixed order in onCreate, some are created on first use by their
 * getters, and some come from getInstance(this) singletons. Protected create* methods are hooks
 * that subclasses override to supply their own variants; createLeftMenuManager has no usable
 * default. Changes in foreground state switch the background sync alarm between a one-minute and a
 * four-hour schedule and clear or update the launcher badge. An EventBus subscription cancels that
 * alarm when the cache is reset.
 */
package com.galbeto.sdk;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;

import de.greenrobot.event.EventBus;

import com.crashlytics.android.Crashlytics;
import com.galbeto.sdk.cache.CacheManager;
import com.galbeto.sdk.database.DatabaseManager;
import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.listener.AppListener;
import com.galbeto.sdk.manager.AnalyticsManager;
import com.galbeto.sdk.manager.AnimationManager;
import com.galbeto.sdk.manager.AskForManager;
import com.galbeto.sdk.manager.ChatManager;
import com.galbeto.sdk.manager.ChatStatusManager;
import com.galbeto.sdk.manager.FacebookManager;
import com.galbeto.sdk.manager.FlirtCastManager;
import com.galbeto.sdk.manager.FullscreenManager;
import com.galbeto.sdk.manager.GcmManager;
import com.galbeto.sdk.manager.MatchesManager;
import com.galbeto.sdk.manager.MessageManager;
import com.galbeto.sdk.manager.NotificationManager;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.manager.ProfilePhotoManager;
import com.galbeto.sdk.manager.PushMessageManager;
import com.galbeto.sdk.manager.RateTheAppPopupManager;
import com.galbeto.sdk.manager.RegistrationManager;
import com.galbeto.sdk.manager.ResourceManager;
import com.galbeto.sdk.manager.SearchManager;
import com.galbeto.sdk.manager.SessionManager;
import com.galbeto.sdk.manager.SettingsCache;
import com.galbeto.sdk.manager.SettingsManager;
import com.galbeto.sdk.manager.SideMenuManager;
import com.galbeto.sdk.manager.StickerManager;
import com.galbeto.sdk.manager.TrackingManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.galbeto.sdk.manager.TutorialManager;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.manager.VideoUploadManager;
import com.galbeto.sdk.manager.VisitorsManager;
import com.galbeto.sdk.manager.WhoLikedMeManager;
import com.galbeto.sdk.manager.WinkManager;
import com.galbeto.sdk.receiver.ADBReceiver;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.galbeto.sdk.service.ActivityService;
import com.galbeto.sdk.settings.ServerSettings;
import com.galbeto.sdk.ui.ActivityMediator;
import com.galbeto.sdk.ui.AdapterFactory;
import com.galbeto.sdk.ui.DialogManager;
import com.galbeto.sdk.ui.FragmentMediator;
import com.galbeto.sdk.ui.ViewFactory;
import com.galbeto.sdk.util.AppUtils;
import com.galbeto.sdk.util.Logger;
import com.galbeto.sdk.util.UtilFactory;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.fiksu.asotracking.FiksuTrackingManager;

import io.fabric.sdk.android.Fabric;
import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DatingApplication extends Application {
    private StickerManager stickerManager;
    private RegistrationManager registrationManager;
    private com.galbeto.sdk.module.auth.flow.LoginAnimator loginAnimator;
    private com.galbeto.sdk.manager.FontManager fontManager;
    private com.galbeto.sdk.manager.StyleManager styleManager;
    private SettingsCache settingsCache;
    private AnalyticsManager analyticsManager;
    private CacheManager cacheManager;
    private PushMessageManager pushMessageManager;
    private EventBus eventBus;
    /**
     * Set only through createDatabaseManager, so a subclass that overrides that hook must assign
     * this field itself; it is null until onCreate runs.
     */
    protected DatabaseManager databaseManager;
    protected NotificationManager notificationManager;
    protected AlarmManager alarmManager;
    protected FragmentMediator fragmentMediator;
    private ResourceManager resourceManager;
    private WinkManager winkManager;
    private VisitorsManager visitorsManager;
    private MatchesManager matchesManager;
    private WhoLikedMeManager whoLikedMeManager;
    private FlirtCastManager flirtCastManager;
    private SearchManager searchManager;
    private AdapterFactory adapterFactory;
    private TrackingManager trackingManager;
    private SideMenuManager leftMenuManagerBase;
    private PaymentManager paymentManager;
    private AskForManager askForManager;
    private RateTheAppPopupManager rateTheAppPopupManager;
    private AnimationManager animationManager;
    private ViewFactory viewFactory;
    private ProfilePhotoManager profilePhotoManager;
    private VideoUploadManager videoUploadManager;
    private ActivityMediator activityMediator;
    private FacebookManager facebookManager;
    /**
     * Changed only by setInForeground, which acts only when the value differs from this one.
     */
    protected boolean inForeground = false;
    private boolean badgeEnabled = false;
    /**
     * Copy-on-write list, so a listener can be added while setInForeground is iterating; the loop
     * works on a snapshot and never sees the new entry mid-loop.
     */
    protected List<AppListener> appListeners = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Logger is set up first so the later steps can log. isLiveServer already reads
        // ServerSettings here, and debug mode is on whenever the server URL is not the live one.
        Logger.init(this, !isLiveServer());
        eventBus = EventBus.getDefault();
        // The getter creates the FacebookManager on this first call, before the Facebook SDK is
        // initialised.
        if (getFacebookManager().isFacebookEnabled()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);
        }
        // Crash reporting through Fabric is registered only when Logger is not in debug mode.
        if (!Logger.isDebugMode()) {
            Fabric.with(this, new Crashlytics());
        }
        trackingManager = createTrackingManager();
        // The alarm service must be fetched before any scheduling or cancelling, because
        // scheduleRepeatingSync, scheduleInexactSync and onEvent all use this field directly.
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // This hook assigns the field instead of returning a value, unlike most create* methods
        // here.
        createDatabaseManager();
        resourceManager = createResourceManager();
        winkManager = new WinkManager(this);
        visitorsManager = new VisitorsManager(this);
        matchesManager = new MatchesManager(this);
        whoLikedMeManager = new WhoLikedMeManager(this);
        createNotificationManager();
        flirtCastManager = createFlirtCastManager();
        rateTheAppPopupManager = createRateTheAppPopupManager();
        // A subclass that assigned fragmentMediator before this point keeps its own instance, and
        // the factory hook is skipped.
        if (fragmentMediator == null) {
            fragmentMediator = createFragmentMediator();
        }
        searchManager = createSearchManager();
        paymentManager = createPaymentManager();
        // These two calls are made only for their side effect of creating the instances at
        // startup; their return values are discarded.
        getChatStatusManager();
        getStickerManager();
        viewFactory = createViewFactory();
        // Subscribes this object for CacheResetEvent only, so onEvent below runs on each cache
        // reset.
        eventBus.register(this, CacheResetEvent.class);
        cacheManager = createCacheManager();
        registerAdbReceiver();
        pushMessageManager = createPushMessageManager();
        // The settings manager is initialised before the settings cache is created. The cache is
        // assigned directly, replacing any instance getSettingsCache may have made earlier.
        getSettingsManager().init();
        settingsCache = createSettingsCache();
        FiksuTrackingManager.initialize(this);
    }

    /**
     * Factory hook; getCacheManager returns null until onCreate reaches this call.
     */
    protected CacheManager createCacheManager() {
        return new CacheManager(this);
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    protected FlirtCastManager createFlirtCastManager() {
        return new FlirtCastManager(this);
    }

    protected ResourceManager createResourceManager() {
        return new ResourceManager(this);
    }

    protected FragmentMediator createFragmentMediator() {
        return new FragmentMediator(this);
    }

    /**
     * Assigns the field directly. updateBadge and getNotificationManager depend on it being set.
     */
    protected void createNotificationManager() {
        this.notificationManager = new NotificationManager(this);
    }

    protected void createDatabaseManager() {
        this.databaseManager = new DatabaseManager(this);
    }

    /**
     * Cancels the sync alarm by passing an equal PendingIntent; createSyncIntent always builds the
     * same service intent with the same request code, so the cancel matches whichever schedule is
     * active.
     */
    public void onEvent(CacheResetEvent event) {
        alarmManager.cancel(createSyncIntent());
    }

    /**
     * Fires at once and then every 1 * 60 * 1000 = 60,000 ms. ELAPSED_REALTIME counts time since
     * boot and does not wake the device.
     */
    public void scheduleRepeatingSync() {
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 1 * 60 * 1000, createSyncIntent());
    }

    /**
     * First run after 4 * 3600 * 1000 = 14,400,000 ms (four hours), then roughly every four hours.
     * The int product fits well below Integer.MAX_VALUE (2,147,483,647).
     */
    public void scheduleInexactSync() {
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 4 * 3600 * 1000, 4 * 3600 * 1000, createSyncIntent());
    }

    /**
     * The service component and request code 12345 identify the alarm, so each scheduling call
     * replaces the earlier one instead of adding a second. FLAG_CANCEL_CURRENT discards any
     * existing matching PendingIntent first, and the service gets a startFromApp extra set to
     * true.
     */
    private PendingIntent createSyncIntent() {
        Intent service = new Intent(this, getServiceClass());
        service.putExtra("startFromApp", true);
        return PendingIntent.getService(this, 12345, service, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Override hook for the service that the sync alarm starts.
     */
    protected Class getServiceClass() {
        return ActivityService.class;
    }

    public boolean isBadgeEnabled() {
        return badgeEnabled;
    }

    public void setBadgeEnabled(boolean badgeEnabled) {
        this.badgeEnabled = badgeEnabled;
    }

    public boolean isInForeground() {
        return inForeground;
    }

    /**
     * Repeating a call with the current value does nothing, so listeners fire only on real
     * transitions.
     */
    public void setInForeground(boolean inForeground) {
        if (this.inForeground != inForeground) {
            this.inForeground = inForeground;
            if (inForeground) {
                if (getAuthManager().isLoggedIn()) {
                    // The session hook runs on entering the foreground only when logged in, but
                    // onEnterBackground below runs unconditionally.
                    getAuthManager().onEnterForeground();
                }
                // Entering the foreground switches to the one-minute schedule and clears the
                // badge. The reverse branch restores the four-hour schedule and, if logged in,
                // shows the unread count.
                scheduleRepeatingSync();
                clearBadge();
            } else {
                scheduleInexactSync();
                getAuthManager().onEnterBackground();
                if (getAuthManager().isLoggedIn()) {
                    updateBadge();
                }
            }
            // Listeners are told only after the alarm and badge changes, so they see the new
            // state.
            for (AppListener listener : appListeners) {
                listener.onForegroundChanged(inForeground);
            }
        }
    }

    public void clearBadge() {
        ShortcutBadger.removeCount(this);
    }

    /**
     * The badge is unread chats plus unread notifications; for example, 3 unread messages and 2
     * notifications give a badge of 5. If the user is not loaded, the previous badge stays
     * unchanged.
     */
    public void updateBadge() {
        if (getUserManager().isUserLoaded()) {
            final int badgeCount = getChatStatusManager().getUnreadMessagesCount() + getNotificationManager().getUnreadNotifications().size();
            ShortcutBadger.applyCount(getApplicationContext(), badgeCount);
        }
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void addAppListener(AppListener listener) {
        appListeners.add(listener);
    }

    /**
     * Getters that call getInstance(this) return shared instances owned by those classes, not
     * fields of this application.
     */
    public SettingsManager getSettingsManager() {
        return SettingsManager.getInstance(this);
    }

    public UtilFactory getUtilFactory() {
        return UtilFactory.getInstance();
    }

    public FlirtCastManager getFlirtCastManager() {
        return flirtCastManager;
    }

    public final DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    /**
     * Created on first call through the overridable hook; onCreate makes that first call.
     */
    public final FacebookManager getFacebookManager() {
        if (facebookManager == null) {
            facebookManager = createFacebookManager();
        }
        return facebookManager;
    }

    protected FacebookManager createFacebookManager() {
        return new FacebookManager(this);
    }

    public GcmManager getGcmManager() {
        return GcmManager.getInstance(this);
    }

    public ChatStatusManager getChatStatusManager() {
        return ChatStatusManager.getInstance(this);
    }

    public SessionManager getAuthManager() {
        return SessionManager.getInstance(this);
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public final PaymentManager getPaymentManager() {
        return paymentManager;
    }

    public final NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public WinkManager getWinkManager() {
        return winkManager;
    }

    public VisitorsManager getVisitorsManager() {
        return visitorsManager;
    }

    public MatchesManager getMatchesManager() {
        return matchesManager;
    }

    public WhoLikedMeManager getWhoLikedMeManager() {
        return whoLikedMeManager;
    }

    public ServerSettings getServerSettings() {
        return ServerSettings.getInstance(this);
    }

    public UserManager getUserManager() {
        return UserManager.getInstance(this);
    }

    public final TrackingManager getTrackingManager() {
        return trackingManager;
    }

    protected TrackingManager createTrackingManager() {
        return new TrackingManager(this);
    }

    public final PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }

    protected PushMessageManager createPushMessageManager() {
        return new PushMessageManager(this);
    }

    public AlarmManager getAlarmManager() {
        return alarmManager;
    }

    public final FragmentMediator getFragmentMediator() {
        return fragmentMediator;
    }

    public SearchManager getSearchManager() {
        return searchManager;
    }

    /**
     * On first call this goes through createLeftMenuManager, whose default throws
     * IllegalStateException, so every concrete application must override that hook.
     */
    public final SideMenuManager getLeftMenuManager() {
        if (leftMenuManagerBase == null) {
            leftMenuManagerBase = createLeftMenuManager();
        }
        return leftMenuManagerBase;
    }

    public final RegistrationManager getRegistrationManager() {
        if (registrationManager == null) {
            registrationManager = createRegistrationManager();
        }
        return registrationManager;
    }

    /**
     * Overridable hook for the registration manager, called only when getRegistrationManager first
     * needs an instance.
     */
    @NonNull
    protected RegistrationManager createRegistrationManager() {
        return new RegistrationManager(this);
    }

    public com.galbeto.sdk.module.auth.flow.LoginAnimator getLoginAnimator() {
        if (loginAnimator == null) {
            loginAnimator = new com.galbeto.sdk.module.auth.flow.LoginAnimator();
        }
        return loginAnimator;
    }

    public com.galbeto.sdk.manager.FontManager getFontManager() {
        if (fontManager == null) {
            fontManager = new com.galbeto.sdk.manager.FontManager();
        }
        return fontManager;
    }

    public com.galbeto.sdk.manager.StyleManager getStyleManager() {
        if (styleManager == null) {
            styleManager = new com.galbeto.sdk.manager.StyleManager(this);
        }
        return styleManager;
    }

    /**
     * Falls back to lazy creation if the cache is requested before onCreate assigns it.
     */
    public SettingsCache getSettingsCache() {
        if (settingsCache == null) {
            settingsCache = createSettingsCache();
        }
        return settingsCache;
    }

    @NonNull
    protected SettingsCache createSettingsCache() {
        return new SettingsCache(this);
    }

    /**
     * The base class gives no menu manager on purpose; reaching this default is a configuration
     * error.
     */
    protected SideMenuManager createLeftMenuManager() {
        throw new IllegalStateException("You have to create left menu manager for each application");
    }

    public MessageManager getMessageManager() {
        return MessageManager.getInstance(this);
    }

    public ChatManager getChatManager() {
        return ChatManager.getInstance(this);
    }

    public RemarketingManager getRemarketingManager() {
        return RemarketingManager.getInstance(this);
    }

    public DialogManager getUiHelper() {
        return DialogManager.getInstance(this);
    }

    /**
     * Lazy getters like this one create their object on the first request and return the same
     * instance afterwards.
     */
    public final AnimationManager getAnimationManager() {
        if (animationManager == null) {
            animationManager = createAnimationManager();
        }
        return animationManager;
    }

    protected AnimationManager createAnimationManager() {
        return new AnimationManager(this);
    }

    protected PaymentManager createPaymentManager() {
        return new PaymentManager(this);
    }

    protected SearchManager createSearchManager() {
        return new SearchManager(this);
    }

    protected RateTheAppPopupManager createRateTheAppPopupManager() {
        return new RateTheAppPopupManager(this);
    }

    public AskForManager getAskForManager() {
        if (askForManager == null) {
            askForManager = new AskForManager(this);
        }
        return askForManager;
    }

    public RateTheAppPopupManager getRateTheAppPopupManager() {
        return rateTheAppPopupManager;
    }

    public TutorialManager getTutorialManager() {
        return TutorialManager.getInstance(this);
    }

    public AdapterFactory getAdapterFactory() {
        if (adapterFactory == null) {
            adapterFactory = createAdapterFactory();
        }
        return adapterFactory;
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    public final AnalyticsManager getAnalyticsManager() {
        if (analyticsManager == null) {
            analyticsManager = createAnalyticsManager();
        }
        return analyticsManager;
    }

    protected AnalyticsManager createAnalyticsManager() {
        return new AnalyticsManager(this);
    }

    protected AdapterFactory createAdapterFactory() {
        return new AdapterFactory(this);
    }

    protected ViewFactory createViewFactory() {
        return new ViewFactory(this);
    }

    public ViewFactory getViewFactory() {
        return viewFactory;
    }

    /**
     * Live means the configured server URL equals the live URL string. A null serverUrl would
     * throw NullPointerException here, and this already runs on the first line of onCreate.
     */
    public boolean isLiveServer() {
        return getServerSettings().serverUrl.equals(getString(StringResources.server_url_live));
    }

    public ProfilePhotoManager getProfilePhotoManager() {
        if (profilePhotoManager == null) {
            profilePhotoManager = new ProfilePhotoManager(this);
        }
        return profilePhotoManager;
    }

    public VideoUploadManager getVideoUploadManager() {
        if (videoUploadManager == null) {
            videoUploadManager = new VideoUploadManager(this);
        }
        return videoUploadManager;
    }

    // Debug actions that can be sent to the app over adb
    private void registerAdbReceiver() {
        // Only actions added to this filter reach ADBReceiver; a new debug action must be listed
        // here as well as handled in the receiver.
        final IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.galbeto.sdk.CHANGE_IP_ADDRESS");
        intentFilter.addAction("com.galbeto.sdk.SHOW_SCREEN");
        intentFilter.addAction("com.galbeto.sdk.SHOW_USER");
        intentFilter.addAction("com.galbeto.sdk.FILL_FAKE_DATA");
        intentFilter.addAction("com.galbeto.sdk.TEST_PAYMENT_MODE");
        intentFilter.addAction("com.galbeto.sdk.ACTION_BLOCK_INCOMING");
        intentFilter.addAction("com.galbeto.sdk.GET_BUILD_TIME");
        intentFilter.addAction("com.galbeto.sdk.FORCE_SPLIT");

        // The receiver is registered on the application context, so it stays registered for the
        // life of the process.
        this.registerReceiver(new ADBReceiver(this), intentFilter);
    }

    public ActivityMediator getActivityMediator() {
        if (activityMediator == null) {
            activityMediator = new ActivityMediator(this);
        }
        return activityMediator;
    }

    /**
     * The boolean resource picks the store prefix, and the package name is appended to it, giving
     * the store prefix followed by getPackageName().
     */
    public String getMarketUrl() {
        if (getResources().getBoolean(BoolResources.is_amazon_build)) {
            return getString(StringResources.amazon_market_prefix) + getPackageName();
        }

        return getString(StringResources.google_market_prefix) + getPackageName();
    }

    public StickerManager getStickerManager() {
        if (stickerManager == null) {
            stickerManager = new StickerManager(this);
        }
        return stickerManager;
    }

    private FullscreenManager fullscreenManager;

    public FullscreenManager getFullscreenManager() {
        if (fullscreenManager == null) {
            fullscreenManager = new FullscreenManager();
        }
        return fullscreenManager;
    }

    private PresenterFactory presenterFactory;
    /**
     * Unlike the other members, created eagerly when the application object is constructed, and
     * never replaced because it is final.
     */
    private final com.galbeto.sdk.cache.VideoCache videoCache = new com.galbeto.sdk.cache.VideoCache();

    public com.galbeto.sdk.cache.VideoCache getVideoCache() {
        return videoCache;
    }

    private com.galbeto.sdk.manager.LikeOrNotManager likeOrNotManager;
    private com.galbeto.sdk.manager.InsetViewsManager insetViewsManager;

    public com.galbeto.sdk.manager.LikeOrNotManager getLikeOrNotManager() {
        if (likeOrNotManager == null) {
            likeOrNotManager = new com.galbeto.sdk.manager.LikeOrNotManager(this);
        }
        return likeOrNotManager;
    }

    public com.galbeto.sdk.manager.InsetViewsManager getInsetViewsManager() {
        if (insetViewsManager == null) {
            insetViewsManager = new com.galbeto.sdk.manager.InsetViewsManager(this);
        }
        return insetViewsManager;
    }

    public PresenterFactory getPresenterFactory() {
        if (presenterFactory == null) {
            presenterFactory = new PresenterFactory(this);
        }
        return presenterFactory;
    }

    /**
     * An id of 0 in settings means none is stored yet. A new id is generated and saved, so later
     * calls return the saved value.
     */
    public int getAppId() {
        int appId = getSettingsManager().getAppId();
        if (appId == 0) {
            appId = AppUtils.generateAppId();
            getSettingsManager().setAppId(appId);
        }
        return appId;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
