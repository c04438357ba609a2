/*
 * Hosts the main screen. It pulls shared managers from app, restores or picks the content
 * fragment, sets up the left drawer and toolbar, and connects a GoogleApiClient for location. A
 * push or notification intent becomes a pendingAction, which runs only once the activity is
 * resumed and the user is logged in. Event-bus handlers, registered in onStart and unregistered in
 * onStop, route navigation, user refreshes, toolbar updates and dialogs. The current fragment
 * decides which toolbar is active: a fullscreen fragment supplies its own, and otherwise
 * mainToolbar is shown.
 */
package com.galbeto.sdk.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.CloseMenusEvent;
import com.galbeto.sdk.events.BooleanHolder;
import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.CloseRightDrawerEvent;
import com.galbeto.sdk.events.CurrentUserChangedEvent;
import com.galbeto.sdk.events.CurrentUserRefreshEvent;
import com.galbeto.sdk.events.DrawerState;
import com.galbeto.sdk.events.FacebookUploadMessageEvent;
import com.galbeto.sdk.events.FacebookUploadedEvent;
import com.galbeto.sdk.events.PhotosUploadedEvent;
import com.galbeto.sdk.events.IntEvent;
import com.galbeto.sdk.events.MainScreenShownEvent;
import com.galbeto.sdk.events.NotificationDataEvent;
import com.galbeto.sdk.events.NotificationDataHolder;
import com.galbeto.sdk.events.PaidStatusGainedEvent;
import com.galbeto.sdk.events.RemoteConfigFetchedEvent;
import com.galbeto.sdk.events.PermissionResultEvent;
import com.galbeto.sdk.events.ResumeEvent;
import com.galbeto.sdk.events.SyncEvent;
import com.galbeto.sdk.events.ToolbarRefreshEvent;
import com.galbeto.sdk.events.UserPhotoChangedEvent;
import com.galbeto.sdk.events.navigation.ShowMatchesEvent;
import com.galbeto.sdk.events.navigation.ShowPrivacyEvent;
import com.galbeto.sdk.events.navigation.ShowRoomsEvent;
import com.galbeto.sdk.events.navigation.ShowSearchEvent;
import com.galbeto.sdk.manager.AnalyticsManager;
import com.galbeto.sdk.manager.AnimationManager;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.manager.Preferences;
import com.galbeto.sdk.manager.PushMessageManager;
import com.galbeto.sdk.manager.SessionManager;
import com.galbeto.sdk.manager.SideMenuManager;
import com.galbeto.sdk.onboarding.step.StepRunner;
import com.galbeto.sdk.ui.OnFragmentAddedListener;
import com.galbeto.sdk.ui.FragmentMediator;
import com.galbeto.sdk.ui.animation.NavigationMenu;
import com.galbeto.sdk.ui.dialog.DialogListener;
import com.galbeto.sdk.ui.dialog.RatingSource;
import com.galbeto.sdk.ui.fragment.BaseMainFragment;
import com.galbeto.sdk.ui.widget.UserRoundedPhoto;
import com.galbeto.sdk.util.AppUtils;
import com.galbeto.sdk.util.ConnectivityUtils;
import com.galbeto.sdk.util.ImageUtils;
import com.galbeto.sdk.util.PermissionHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    static {
        // This sits in a static block, so it runs once when the class loads, before any instance
        // inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * PushActionRunnable uses this as the Log.d tag.
     */
    String logTag = MainActivity.class.getSimpleName();

    protected FragmentMediator fragmentMediator;

    protected Preferences profileManager;

    protected SessionManager sessionManager;
    protected AnalyticsManager analyticsManager;

    protected AnimationManager animationManager;

    protected DrawerLayout drawerLayout;
    protected UserRoundedPhoto userPhoto;

    /**
     * Drives the toolbar title, the navigation menu and back handling. It is set through
     * setCurrentFragment, and after a recreation onCreate looks it up again by its saved tag.
     */
    BaseMainFragment currentFragment;

    protected StepRunner stepRunner;

    /**
     * Holds one action built from a push or notification intent. runPendingAction clears it after
     * one run. A newer intent overwrites an action that has not run yet.
     */
    private Runnable pendingAction;

    private PaymentManager paymentManager;

    /**
     * onSaveInstanceState stores the current fragment's tag under this key, and onCreate reads it
     * back.
     */
    private final String fragmentTagKey = "current_content_fragment_tag";
    /**
     * Duration of the alpha animation in animateToolbar.
     */
    private final int fadeDurationMs = 500;

    /**
     * Either mainToolbar or a fullscreen fragment's own toolbar, so it can be null when that
     * fragment returns none. setCurrentFragment checks for null before using it.
     */
    protected Toolbar activeToolbar;
    private Toolbar mainToolbar;

    protected SideMenuManager menuManager;

    private GoogleApiClient googleApiClient;

    /**
     * Matched as substrings of Build.MODEL in onCreate. A match switches the content container to
     * a software layer.
     */
    private List<String> hardwareLayoutModels = Arrays.asList("GT-I9300", "Samsung Galaxy S3");
    /**
     * Last fix from the fused location API. Its coordinates are sent through sessionManager.
     */
    private Location lastLocation;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Several steps here depend on order. initManagers must run before setupMenuButton, which
        // uses menuManager. fragmentMediator and stepRunner must be set before showInitialContent,
        // which reaches checkStartupPrompts.
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait; tablets keep free rotation.
        if (!ConnectivityUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initToolbar();
        initManagers();
        fragmentMediator = app.getFragmentMediator();

        stepRunner = app.getCacheManager().getStepRunner();

        // After a recreation the fragment manager has already restored its fragments, so the
        // previous one is found by its tag rather than recreated. A missing key leaves
        // currentFragment null.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(fragmentTagKey)) {
                final String fragmentTag = savedInstanceState.getString(fragmentTagKey);
                currentFragment = (BaseMainFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            }
        } else if (currentFragment == null) {
            // Fresh start only: either sends a logged-out user without a push intent to the auth
            // screen, or runs the startup prompts.
            showInitialContent();
        }

        initDrawer();
        if (app.getAuthManager().isLoggedIn()) {
            // A logged-out user gets no menu button listener here; onEvent(ChatUpdateEvent) wires
            // it later.
            setupMenuButton();
        }
        // software layer on models listed in hardwareLayoutModels
        for (String model : hardwareLayoutModels) {
            // For example, a model string such as "GT-I9300 xyz" contains the first entry. The
            // first match sets the layer and ends the loop.
            if (Build.MODEL.contains(model)) {
                findViewById(ViewIds.content_container).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                break;
            }
        }

        // Paired with stopPayment in onDestroy.
        app.getPaymentManager().resumePayment(this);

        // Only on a fresh start, so a recreation does not replay launch tracking or the launch
        // intent.
        if (savedInstanceState == null) {
            app.getTrackingManager().handleLaunchIntent(this);
            // The remote configuration is not fetched (its defaults stay): its fetch has ended here.
            app.getEventBus().post(new RemoteConfigFetchedEvent());
            // The activity is usually not resumed yet at this point. runPendingAction then leaves
            // the action pending, and onResume runs it.
            handleIntent(getIntent());
        }

        // Built once per instance. onStart connects it, onStop disconnects it, and onConnected
        // reads the location.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    /**
     * True when the launch intent carries either the "notification_action" extra or the push type
     * key. showInitialContent uses it so that a launch from a notification skips the auth screen.
     */
    protected boolean hasPushIntent() {
        final Intent intent = getIntent();
        final PushMessageManager pushMessageManager = app.getPushMessageManager();
        return intent != null && intent.getExtras() != null &&
                (intent.getExtras().containsKey("notification_action") ||
                intent.getExtras().containsKey(pushMessageManager.getTypeKey()));
    }

    protected void showInitialContent() {
        if (!app.getAuthManager().isLoggedIn() && !hasPushIntent()) {
            fragmentMediator.launchAuthActivity();
        } else {
            checkStartupPrompts();
        }
    }

    public void checkStartupPrompts() {
        // The photo upload screen replaces the step runner only when all four conditions hold: the
        // feature flag is on, the device has a camera, settings report that an avatar is needed,
        // and camera permission is granted.
        if (getResources().getBoolean(BoolResources.capture_avatar_after_registration_enabled) &&
                (AppUtils.hasCamera(this)
                && app.getSettingsManager().isAvatarCaptureNeeded()
                && PermissionHelper.hasCameraPermission(this))) {
            fragmentMediator.showPhotoUpload(false);
        } else {
            stepRunner.run();

            // The flag is reset before the dialog is shown, so the reactivation message appears
            // only once.
            if (app.getSettingsManager().isAccountReactivated()) {
                app.getSettingsManager().setAccountReactivated(false);
                // The app name is passed as the format argument of the localized message.
                String dialogLabel = String.format(
                        getString(StringResources.deactivate_account_happy),
                        getString(StringResources.app_name));
                app.getUiHelper().showConfirmDialog((String) null, (DialogListener) null, dialogLabel);
            }
        }

        // This check is independent of the branch above. The location permission is requested
        // whenever settings enable location but the permission is missing.
        if (app.getSettingsManager().isLocationEnabled() && !PermissionHelper.hasLocationPermission(this)) {
            PermissionHelper.requestLocationPermission(this);
        }
    }

    protected void initManagers() {
        // profileManager and the settings manager are the same object, as are sessionManager and
        // the auth manager.
        profileManager = app.getSettingsManager();
        menuManager = app.getLeftMenuManager();
        sessionManager = app.getAuthManager();
        analyticsManager = app.getAnalyticsManager();
        animationManager = app.getAnimationManager();
        paymentManager = app.getPaymentManager();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_main;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);

        restoreMenuState(savedInstanceState);
    }

    /**
     * Closes a menu that was still open when the activity was recreated.
     */
    protected void restoreMenuState(Bundle savedInstanceState) {

        // General restore for all menu items
        if (menuManager.isMenuOpen()) {
            menuManager.closeMenu();
        }
    }

    protected void initToolbar() {
        mainToolbar = (Toolbar) findViewById(ViewIds.toolbar);
        // mainToolbar becomes the support action bar and the starting activeToolbar. The animation
        // manager receives it so it can apply navigation menus.
        setSupportActionBar(mainToolbar);
        app.getAnimationManager().setToolbar(mainToolbar);
        activeToolbar = mainToolbar;
    }

    public void onEvent(ChatUpdateEvent event) {
        // The menu button is rewired only while resumed. The drawer is unlocked either way,
        // undoing the lock set by CacheResetEvent or by initDrawer for a logged-out user.
        if (isResumed()) {
            setupMenuButton();
            menuManager.onFragmentSelected(getCurrentFragment());
        }

        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        }
    }

    public void onEvent(CacheResetEvent event) {
        if (drawerLayout != null) {
            // Keeps the left drawer closed and stops the user from swiping it open.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        }
    }

    public void handleIntent(Intent intent) {
        final PushMessageManager pushMessageManager = app.getPushMessageManager();
        // The push type key is checked before "notification_action". If both are present while the
        // action cannot run yet, the notification action replaces the push action.
        if (intent != null &&
                intent.getExtras() != null &&
                intent.getExtras().containsKey(pushMessageManager.getTypeKey())) {
            pendingAction = new PushActionRunnable(this, intent, pushMessageManager);
            runPendingAction();
            // Clearing the intent keeps onResume and hasPushIntent from acting on extras that were
            // already consumed.
            setIntent(null);
        }
        handleNotificationAction(intent);
    }

    public void handleNotificationAction(Intent intent) {
        if (intent != null &&
                intent.getExtras() != null &&
                intent.getExtras().containsKey("notification_action")) {
            pendingAction = new NotificationActionRunnable(this, intent);
            runPendingAction();
            setIntent(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.setInForeground(true);
        // The mediator is pointed at this instance before pending actions run, since those actions
        // navigate through it.
        fragmentMediator.setActivity(this);
        if (currentFragment != null) {
            if (menuManager != null) {
                menuManager.onFragmentSelected(currentFragment);
            }
        }
        // Posted notifications are cancelled each time the main screen comes to the front.
        app.getPushMessageManager().cancelNotifications();
        Intent intent = getIntent();
        if (intent != null) {
            handleNotificationAction(intent);
        }
        // Runs an action saved while the activity was not yet resumed.
        runPendingAction();
        app.getEventBus().post(new MainScreenShownEvent());
    }

    private void runPendingAction() {
        // All three conditions must hold. A logged-out user keeps the action pending until a later
        // resume while logged in.
        if (isResumed() && pendingAction != null && app.getAuthManager().isLoggedIn()) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to PermissionHelper after the superclass has handled it.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (currentFragment != null) {
            // The tag is written before super so the bundle holds it for onCreate. It is skipped
            // when there is no current fragment.
            outState.putString(fragmentTagKey, currentFragment.getTag());
        }
        super.onSaveInstanceState(outState);
    }

    protected void animateToolbar(boolean appear) {
        // The listener sets the view to VISIBLE or GONE after the fade, so a faded-out toolbar
        // also gives up its layout space. onEvent(BooleanHolder) passes the flag.
        final float toAlpha = appear? 1f : 0f;
        activeToolbar.animate().setDuration(fadeDurationMs).alpha(toAlpha).setListener(
                new ToolbarFadeListener(this, appear)).start();
    }

    public void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(ViewIds.activity_main_root);
        drawerLayout.setDrawerShadow(DrawableResources.main_menu_shadow, Gravity.START | Gravity.LEFT);
        // A logged-out user cannot open the left drawer. ChatUpdateEvent unlocks it later.
        if (!app.getAuthManager().isLoggedIn()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                    Gravity.LEFT);
        }
        drawerLayout.setDrawerListener(new MainDrawerToggle(this,
                app.getFragmentMediator().getCurrentActivity(),
                drawerLayout,
                StringResources.drawer_open,
                StringResources.drawer_close));
        drawerLayout.setFocusableInTouchMode(false);
    }


    /**
     * Its clicks do nothing unless the user is logged in.
     */
    protected View.OnClickListener menuClickListener = new MenuButtonClickListener(this);

    protected View.OnClickListener getMenuClickListener() {
        return menuClickListener;
    }

    protected void onNavigationClick(View v) {
        // The title and menu are refreshed before DrawerState is posted, so listeners see the
        // updated toolbar.
        refreshToolbar();
        app.getEventBus().post(new DrawerState(drawerLayout, v));
    }

    protected void onDrawerToggleClick(View v) {
        setTitleToAppName();

        supportInvalidateOptionsMenu();

        // Both tasks are posted to the view, so they run after the current click has been handled.
        // A visible drawer gets ReloadTask; otherwise CloseDrawerTask runs.
        if (drawerLayout.isDrawerVisible(Gravity.LEFT)) {
            v.post(new ReloadTask(this));
        } else {
            v.post(new CloseDrawerTask(this));
        }
        app.getEventBus().post(new DrawerState(drawerLayout, v));
    }

    protected void setTitleToAppName() {
        setToolbarTitle(getString(StringResources.app_name));
    }

    protected void refreshToolbar() {
        if (currentFragment != null) {
            updateFragmentTitle();
        }

        supportInvalidateOptionsMenu();
    }

    /**
     * The argument is a title string wrapped in a NavigationMenu. With no current fragment the
     * call does nothing.
     */
    public void setToolbarTitle(String navigationMenu) {
        if (currentFragment != null) {
            final NavigationMenu menu = new NavigationMenu(navigationMenu);
            animationManager.applyNavigationMenu(menu);
        }
    }

    protected void updateFragmentTitle() {
        NavigationMenu navigationMenu = null;
        // The isAdded check avoids asking a detached fragment for its menu. A null menu leaves the
        // toolbar unchanged.
        if (currentFragment != null && currentFragment.isAdded()) {
            navigationMenu = currentFragment.createNavigationMenu();
        }
        if (navigationMenu != null) {
            animationManager.applyNavigationMenu(navigationMenu);
        }
    }

    protected void setupMenuButton() {
        menuManager.setDrawerLayout(drawerLayout);
        // The listener goes on the button inside mainToolbar, not activeToolbar, so a fullscreen
        // fragment's own toolbar does not get it.
        mainToolbar.findViewById(ViewIds.menu_button).setOnClickListener(getMenuClickListener());
        if (getCurrentFragment() != null) {
            menuManager.onFragmentSelected(getCurrentFragment());
        }
    }

    public void onEvent(UserPhotoChangedEvent event) {
        if (userPhoto != null) {
            userPhoto.setProfile(app.getUserManager().getCurrentUser());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is not stored with setIntent, so it is dropped while the user is logged
        // out.
        if (app.getAuthManager().isLoggedIn()) {
            app.getAuthManager().refreshCurrentUser();
            handleIntent(intent);
        }
    }

    /**
     * Left empty because onStart performs the registration itself: it calls
     * super.registerEventBus() and then registers for the listed types. onStop unregisters.
     */
    @Override
    protected void registerEventBus() {
    }

    @Override
    protected void onStart() {
        // Each step here has a counterpart in onStop: connect and disconnect, register and
        // unregister, add and remove listener, attach and detach.
        googleApiClient.connect();
        super.registerEventBus();

        app.getEventBus().register(
                this,
                NotificationDataHolder.class,
                new Class[]{
                        NotificationDataEvent.class,
                        ShowMatchesEvent.class,
                        ShowRoomsEvent.class,
                        ShowPrivacyEvent.class,
                        ShowSearchEvent.class,
                        CurrentUserChangedEvent.class,
                        FacebookUploadedEvent.class,
                        PhotosUploadedEvent.class,
                        CloseMenusEvent.class,
                        ChatUpdateEvent.class,
                        CacheResetEvent.class,
                        SyncEvent.class,
                        UserPhotoChangedEvent.class,
                        ToolbarRefreshEvent.class,
                        ResumeEvent.class,
                        BooleanHolder.class,
                        CloseRightDrawerEvent.class,
                        FacebookUploadMessageEvent.class,
                        PaidStatusGainedEvent.class,
                        PermissionResultEvent.class
                }
        );
        app.getEventBus().registerSticky(this, IntEvent.class);

        fragmentMediator.addListener(contentListener);
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        super.onStart();
        app.getProfilePhotoManager().onResume();
        app.getVideoUploadManager().onResume();

        // This is the same rating check as in onEvent(PaidStatusGainedEvent), so a pending prompt
        // also shows when the screen starts.
        if (app.getRateTheAppPopupManager().shouldPromptByActions()) {
            app.getRateTheAppPopupManager().showRatingDialog(RatingSource.AFTER_PAYMENT);
        }
        app.getMessageManager().attach(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to all three managers in turn.
        app.getProfilePhotoManager().onActivityResult(requestCode, resultCode, data);
        app.getVideoUploadManager().onActivityResult(requestCode, resultCode, data);
        paymentManager.handlePaymentResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        // Disconnect GoogleApiClient
        googleApiClient.disconnect();
        // Unregister from SessionManager
        app.getAuthManager().unregister(this);

        app.getEventBus().unregister(this);

        fragmentMediator.removeListener(contentListener);
        getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);

        // The activity marks the app as in the background before super.onStop.
        app.setInForeground(false);
        ((DatingApplication) getApplication()).getMessageManager().clear();
        super.onStop();

        app.getProfilePhotoManager().onPause();
        app.getVideoUploadManager().onPause();
        app.getMessageManager().detach();
    }

    private OnFragmentAddedListener contentListener = new FragmentListener(this);

    /**
     * Besides switching the toolbar like applyFragmentToolbar, this records the fragment and tells
     * the mediator. mainToolbar becomes INVISIBLE, not GONE, so it keeps its layout space under a
     * fullscreen fragment.
     */
    public void setCurrentFragment(BaseMainFragment fragment){
        this.currentFragment = fragment;
        if(fragment.isFullscreen()){
            activeToolbar = fragment.getToolbar();
            mainToolbar.setVisibility(View.INVISIBLE);
        }else{
            activeToolbar = mainToolbar;
            mainToolbar.setVisibility(View.VISIBLE);
        }
        if(activeToolbar != null){
            setSupportActionBar(activeToolbar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusBarHeight = ImageUtils.getStatusBarHeight(this);
                ViewGroup.LayoutParams params = activeToolbar.getLayoutParams();
                // The height is recomputed from ImageUtils on every call, so repeated calls do not
                // stack. For example, a toolbar height of 56 and a status bar of 24 give a height
                // of 80 with a top padding of 24, which keeps the toolbar content below the status
                // bar.
                params.height = ImageUtils.getToolbarHeight(this) + statusBarHeight;
                activeToolbar.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        fragmentMediator.setCurrentFragment(fragment);
    }
    /**
     * Switches the toolbar for a fragment without changing currentFragment or notifying the
     * mediator.
     */
    public void applyFragmentToolbar(BaseMainFragment fragment){
        if(fragment.isFullscreen()){
            activeToolbar = fragment.getToolbar();
            mainToolbar.setVisibility(View.INVISIBLE);
        }else{
            activeToolbar = mainToolbar;
            mainToolbar.setVisibility(View.VISIBLE);
        }
        if(activeToolbar != null){
            setSupportActionBar(activeToolbar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusBarHeight = ImageUtils.getStatusBarHeight(this);
                ViewGroup.LayoutParams params = activeToolbar.getLayoutParams();
                params.height = ImageUtils.getToolbarHeight(this) + statusBarHeight;
                activeToolbar.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }

    public BaseMainFragment getCurrentFragment() {
        return currentFragment;
    }

    private FragmentManager.OnBackStackChangedListener backStackListener = new BackStackListener(this);

    public void onEventMainThread(final NotificationDataHolder holder) {
        // A repeating sync is scheduled before the in-app message is shown.
        app.scheduleRepeatingSync();
        ((DatingApplication) getApplication()).getMessageManager().show(holder.getNotificationData());
    }

    public void onEvent(final CloseMenusEvent event) {
        drawerLayout.closeDrawers();
    }

    public void onEvent(final CurrentUserChangedEvent event) {
        app.getAuthManager().refreshCurrentUser();
    }

    public void onEvent(CurrentUserRefreshEvent event) {
        app.getAuthManager().refreshCurrentUser();
    }

    public void onEvent(final NotificationDataEvent notification) {
        fragmentMediator.handleNotification(notification.getNotificationData(), true);
        // This activity also handles the CloseMenusEvent it posts here, closing the drawers after
        // the notification screen opens.
        app.getEventBus().post(new CloseMenusEvent());
    }

    public void onEvent(ShowMatchesEvent event) {
        fragmentMediator.showHome();
    }

    public void onEvent(ShowRoomsEvent event) {
        fragmentMediator.showPrivateChats();
    }

    public void onEvent(ShowPrivacyEvent event) {
        fragmentMediator.showActivities();
    }

    public void onEvent(ShowSearchEvent event) {
        // Search and matches both lead to the home screen.
        fragmentMediator.showHome();
    }

    public void onEvent(FacebookUploadedEvent event) {
        app.getAuthManager().refreshCurrentUser();
        // Shows the same dialog as FacebookUploadMessageEvent, but also refreshes the current user
        // first.
        getNavigator().showConfirmDialog((String) null, (DialogListener) null, app.getString(StringResources.facebook_upload_success));
    }

    public void onEvent(PhotosUploadedEvent event) {
        app.getAuthManager().refreshCurrentUser();
    }

    public void onEvent(FacebookUploadMessageEvent event) {
        getNavigator().showConfirmDialog((String) null, (DialogListener) null, app.getString(StringResources.facebook_upload_success));
    }

    public void onEvent(ResumeEvent event) {
        refreshToolbar();
    }

    public void onEvent(BooleanHolder event) {
        animateToolbar(event.getFlag());
    }

    @Override
    protected void unregisterEventBus() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Views are unbound after super.onDestroy, walking down from the drawer root.
        unbindViews(findViewById(ViewIds.activity_main_root));

        app.getPaymentManager().stopPayment(this);
    }

    /**
     * Clears drawable callbacks so backgrounds no longer hold their views, then empties each
     * ViewGroup from the bottom up.
     */
    private void unbindViews(View view) {
        if (view == null) {
            return;
        }

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ViewGroup) {
            // Stops at an AdapterView, because removeAllViews throws on it. Its children are not
            // visited.
            if (view instanceof AdapterView) {
                return;
            }

            // The child count is read before the loop, and the children are removed only after all
            // of them have been unbound.
            int size = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < size; ++i) {
                unbindViews(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    public void onEvent(CloseRightDrawerEvent event) {
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onBackPressed() {
        // An open menu consumes the back press first.
        if (isMenuOpen()) {
            menuManager.closeMenu();
        } else {
            // Default back runs when there is no fragment, or when the fragment is added and does
            // not allow back navigation. In every other case this method does nothing.
            if (currentFragment == null || (!currentFragment.allowsBackNavigation() && currentFragment.isAdded())) {
                super.onBackPressed();
            }
        }
    }

    protected boolean isMenuOpen() {
        return menuManager.isMenuOpen();
    }

    /**
     * @return drawer layout
     */
    public DrawerLayout getDrawer() {
        return drawerLayout;
    }

    public void onEvent(ToolbarRefreshEvent event) {
        refreshToolbar();
    }

    public Toolbar getToolbar(){
        return activeToolbar;
    }

    public void onEvent(PaidStatusGainedEvent event) {
        // show the rate us popup on payment
        if (app.getRateTheAppPopupManager().shouldPromptByActions()) {
            app.getRateTheAppPopupManager().showRatingDialog(RatingSource.AFTER_PAYMENT);
        }
    }

    public void recheckStartup() {
        // Public entry that runs the startup prompts again.
        checkStartupPrompts();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Location is read only when settings enable it and the permission is already held.
        // Otherwise it waits for a grant through PermissionResultEvent.
        if (app.getSettingsManager().isLocationEnabled() && PermissionHelper.hasLocationPermission(this)) {
            updateLastLocation();

        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    private void updateLastLocation() {
        // getLastLocation can return null when no fix is available. In that case nothing is sent
        // and the update-needed flag keeps its value.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastLocation != null) {
            // location changed
            sessionManager.updateLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
            app.getSettingsManager().setLocationUpdateNeeded(false);
        }
    }

    public void onEvent(PermissionResultEvent event) {
        // The code treats request code 136 as the location request.
        boolean isLocation = event.getRequestCode() == 136;
        // Only the first grant result is checked; an empty array counts as not granted.
        boolean isGranted = (event.getGrantResults().length > 0) && (event.getGrantResults()[0] ==  PackageManager.PERMISSION_GRANTED);

        if (isLocation && isGranted) {
            updateLastLocation();
        }
    }

}
