/*
 * Shows the settings screen: a SettingsListFragment in a child container and, when an item is
 * chosen, a detail fragment from createSettingFragment. Items without a detail fragment run an
 * action such as logout instead. On activity creation the screen clears the child back stack,
 * shows the list and requests a remarketing banner. It then opens a setting passed in the
 * setting_action argument or saved by ordinal. Back presses in portrait pop the child stack and
 * put the settings title back; logout may wait for a banner answer before calling the auth
 * manager.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.AccountUpdatedEvent;
import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.manager.AnalyticsManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.remarketing.BannerCallback;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.galbeto.sdk.remarketing.RemarketingPlacement;
import com.galbeto.sdk.ui.fragment.account.ActivityNotificationsFragment;
import com.galbeto.sdk.ui.fragment.account.BillingHistoryFragment;
import com.galbeto.sdk.ui.fragment.account.ChangePasswordFragment;
import com.galbeto.sdk.ui.fragment.account.ChangeScreenNameFragment;
import com.galbeto.sdk.ui.fragment.account.EmailSubscriptionFragment;
import com.galbeto.sdk.ui.fragment.account.SafeModeFragment;
import com.galbeto.sdk.ui.fragment.account.SettingsListFragment;
import com.galbeto.sdk.ui.fragment.account.SettingsListener;
import com.galbeto.sdk.util.ConnectivityUtils;

import tn.network.core.models.data.RemarketingBanner;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.RemarketingBannerAction;

public class SettingsFragment extends BaseMainFragment implements BannerCallback, SettingsListener {

    /**
     * Tag on the progress events this fragment shows and hides.
     */
    private static final String TAG = SettingsFragment.class.getName();
    /**
     * Title of the open setting; getAppName falls back to the settings title while this is empty.
     */
    protected String currentTitle;
    /**
     * The selected item: null until one is chosen, and set back to null by onRefreshRequested in
     * single pane.
     */
    protected SettingsItem currentSetting;
    /**
     * True when the screen was opened straight into a setting through its arguments; then
     * allowsBackNavigation returns false after popping the detail.
     */
    protected boolean settingActionOpened;
    protected AnalyticsManager analytics;
    /**
     * Child fragment manager set by initManagers; every method that uses it needs that call first.
     */
    private FragmentManager settingsFragmentManager;
    private BannerImageView bannerView;
    /**
     * The fragment in the detail container, or this fragment after a pop.
     */
    private Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_settings;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initManagers must run first because resetBackStack and showSettingsList use the child
        // manager; the argument setting and the saved setting are opened last, so they sit on top
        // of the list.
        initManagers();
        resetBackStack();
        showSettingsList();
        loadRemarketingBanner();
        readSettingArguments();
        restoreSettingState(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bannerView = null;
    }

    private void readSettingArguments() {
        if (getArguments() != null) {
            if (getArguments().containsKey("setting_action")) {
                settingActionOpened = true;
                // The int is an ordinal into SettingsItem.values().
                openSetting(getArguments().getInt("setting_action"));
            }
        }
    }

    private void initManagers() {
        settingsFragmentManager = getChildFragmentManager();
        analytics = getApp().getAnalyticsManager();
    }

    private void showSettingsList() {
        // A list still held by the child manager is reused; either way it gets this fragment as
        // listener and goes back in under the same tag.
        SettingsListFragment settingsList = findSettingsList();
        if (settingsList == null) {
            settingsList = getMediator().createSettingsListFragment();
        }
        settingsList.setListener(this);
        FragmentTransaction ft = settingsFragmentManager.beginTransaction();
        String tag = SettingsListFragment.class.getSimpleName();
        // The tag must match the one findSettingsList looks up.
        ft.replace(ViewIds.settings_list_container, settingsList, tag).commit();
    }

    private void loadRemarketingBanner() {
        RemarketingManager manager = getApp().getRemarketingManager();
        bannerView = (BannerImageView) getView().findViewById(ViewIds.remarketing_banner);
        // The banner arrives later through showBanner, which checks bannerView for null.
        if (manager.canShowBanner(RemarketingPlacement.SETTINGS)) {
            manager.requestBanner(this, RemarketingPlacement.SETTINGS);
        }
    }

    private SettingsListFragment findSettingsList() {
        return (SettingsListFragment) settingsFragmentManager.findFragmentByTag(SettingsListFragment.class.getSimpleName());
    }

    protected void restoreSettingState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A saved ordinal takes priority; without saved state, a setting still kept in the
            // field from an earlier view is shown again.
            if (savedInstanceState.containsKey("current_setting_action")) {
                int actionId = savedInstanceState.getInt("current_setting_action");
                openSetting(actionId);
            }
        } else if (currentSetting != null) {
            showCurrentSetting();
        }
    }

    protected void openSetting(int actionId) {
        // actionId is an ordinal; a value out of range throws ArrayIndexOutOfBoundsException.
        currentSetting = SettingsItem.values()[actionId];
        currentTitle = getCurrentSettingTitle();
        setTitle(currentTitle);
        showCurrentSetting();
    }

    protected void showCurrentSetting() {
        // Always adds the detail to the back stack; items without a fragment do nothing here.
        currentFragment = createSettingFragment();
        if (currentFragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(getContainerId(), currentFragment, currentFragment.getClass().getSimpleName());
            ft.addToBackStack(currentFragment.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (currentSetting != null) {
            // Saved by ordinal, so reordering SettingsItem changes which setting a saved state
            // reopens.
            outState.putInt("current_setting_action", currentSetting.ordinal());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemSelected(int position) {
        SettingsListFragment settingsFragment = findSettingsList();
        if (settingsFragment != null) {
            selectSetting(position, settingsFragment);
            Fragment fragment = createSettingFragment();
            if (fragment != null) {
                currentFragment = fragment;
                FragmentTransaction ft = settingsFragmentManager.beginTransaction();
                ft.replace(getContainerId(), fragment, fragment.getClass().getSimpleName());
                // The detail goes on the back stack only in single pane, or for billing history in
                // any layout; otherwise it just replaces the previous detail.
                if (ConnectivityUtils.isSinglePane(getApp()) || currentFragment instanceof BillingHistoryFragment) {
                    ft.addToBackStack(currentFragment.getClass().toString());
                }
                ft.commit();
                currentTitle = getCurrentSettingTitle();
                setTitle(currentTitle);
            } else {
                // Items with no fragment, such as logout, feedback or account deactivation, run an
                // action instead.
                performSettingAction();
            }
        }
    }

    protected void selectSetting(int selectedPosition, SettingsListFragment settingsFragment) {
        // The position indexes the list fragment's own items, not SettingsItem.values().
        currentSetting = settingsFragment.getItems().get(selectedPosition);
    }

    protected String getCurrentSettingTitle() {
        return getActivity().getString(currentSetting.getLabelResId());
    }

    @Override
    public void onRefreshRequested() {
        if (ConnectivityUtils.isSinglePane(getApp())) {
            // Single pane forgets the selection so that restoreSettingState does not reopen it.
            currentSetting = null;
        }
    }

    private int getContainerId() {
        // A tablet in landscape uses a separate content pane; otherwise the detail replaces the
        // list in the list container.
        if (ConnectivityUtils.isTablet(getApp()) && ConnectivityUtils.isLandscape(getApp())) {
            return ViewIds.settings_content_container;
        }
        return ViewIds.settings_list_container;
    }

    protected void performSettingAction() {
        switch (currentSetting) {
            case LOG_OUT:
                trackLabel(GATracking.Label.LOG_OUT);
                analytics.trackEvent(GATracking.CustomEvent.SETTINGS_CLICK_LOGOUT_OK);
                // A disabled progress covers the screen; the CacheResetEvent handler hides it.
                getEventBus().post(ProgressEvent.showDisabledProgress(TAG));
                // When a logout banner can show, logout waits until the banner action comes back
                // in onServerAction. A cached banner list asks the server nothing: no answer comes.
                if (getApp().getRemarketingManager().canShowBanner(RemarketingPlacement.LOGOUT)
                        && !getApp().getRemarketingManager().hasBanners(RemarketingPlacement.LOGOUT)) {
                    getApp().getRemarketingManager().requestBanner(this, RemarketingPlacement.LOGOUT);
                } else {
                    getApp().getAuthManager().logout();
                }
                break;
            case FEEDBACK:
                trackLabel(GATracking.Label.FEEDBACK);
                getMediator().showFeedback();
                break;
            case DEACTIVATE_ACCOUNT:
                trackLabel(GATracking.Label.DEACTIVATE_ACCOUNT);
                getApp().getUserManager().deactivateAccount();
            default:
                break;
        }
    }

    private void resetBackStack() {
        // Pops one entry and runs it at once, so the count drops on every turn; with no entries
        // the loop does not run.
        while (settingsFragmentManager.getBackStackEntryCount() != 0) {
            settingsFragmentManager.popBackStack();
            settingsFragmentManager.executePendingTransactions();
        }
        setTitle(getSettingsTitle());
    }

    private String getSettingsTitle() {
        return getString(StringResources.settings);
    }

    protected void setTitle(String title) {
        mainActivity.setToolbarTitle(title);
    }

    protected Fragment createSettingFragment() {
        Fragment fragment;
        // currentSetting must be set. Each case logs a page view and a click label before creating
        // its fragment, and the items handled by performSettingAction give null.
        switch (currentSetting) {
            case CHANGE_PASSWORD:
                analytics.trackPage(GATracking.Pages.SETTINGS_CHANGE_PASSWORD);
                trackLabel(GATracking.Label.CHANGE_PASSWORD);
                fragment = createChangePasswordFragment();
                break;
            case CHANGE_SCREEN_NAME:
                analytics.trackPage(GATracking.Pages.SETTINGS_CHANGE_SCREEN_NAME);
                trackLabel(GATracking.Label.CHANGE_SCREEN_NAME);
                fragment = createChangeNameFragment();
                break;
            case ACTIVITY_NOTIFICATIONS:
                analytics.trackPage(GATracking.Pages.SETTINGS_ACTIVITY_NOTIFICATIONS);
                analytics.trackEvent(GATracking.CustomEvent.SETTINGS_CLICK_PUSHNOTIFS_OK);
                trackLabel(GATracking.Label.ACTIVITY_NOTIFICATIONS);
                fragment = createNotificationsFragment();
                break;
            case EMAIL_NOTIFICATIONS:
                analytics.trackPage(GATracking.Pages.SETTINGS_EMAIL_NOTIFICATIONS);
                analytics.trackEvent(GATracking.CustomEvent.SETTINGS_CLICK_EMAILNOTIFS_OK);
                trackLabel(GATracking.Label.EMAIL_NOTIFICATIONS);
                fragment = createEmailFragment();
                break;
            case BILLING_HISTORY:
                analytics.trackPage(GATracking.Pages.SETTINGS_BILLING_HISTORY);
                trackLabel(GATracking.Label.BILLING_HISTORY);
                fragment = createBillingFragment();
                break;
            case TERMS_AND_CONDITIONS:
                analytics.trackPage(GATracking.Pages.SETTINGS_TERMS_AND_CONDITIONS);
                trackLabel(GATracking.Label.TERMS_AND_CONDITIONS);
                fragment = createTermsFragment();
                break;
            case BLACK_LIST:
                analytics.trackPage(GATracking.Pages.SETTINGS_MY_BLACKLIST);
                trackLabel(GATracking.Label.MY_BLACKLIST);
                fragment = createBlacklistFragment();
                break;
            case SAFE_MODE:
                analytics.trackPage(GATracking.Pages.SETTINGS_SAFE_MODE);
                trackLabel(GATracking.Label.SAFE_MODE);
                fragment = createSafeModeFragment();
                break;
            case PRIVACY_POLICY:
                analytics.trackPage(GATracking.Pages.SETTINGS_PRIVACY_POLICY);
                trackLabel(GATracking.Label.SETTINGS_PRIVACY_POLICY);
                fragment = createPrivacyFragment();
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    protected Fragment createChangePasswordFragment() {
        return new ChangePasswordFragment();
    }

    protected Fragment createChangeNameFragment() {
        return ChangeScreenNameFragment.runWhenProfileReady();
    }

    protected Fragment createNotificationsFragment() {
        return new ActivityNotificationsFragment();
    }

    protected Fragment createEmailFragment() {
        return new EmailSubscriptionFragment();
    }

    protected Fragment createBillingFragment() {
        return new BillingHistoryFragment();
    }

    protected Fragment createBlacklistFragment() {
        return new BlackListFragment();
    }

    protected Fragment createTermsFragment() {
        Fragment termsFragment = new TermsWebViewFragment();
        Bundle args = new Bundle();
        // The same TermsWebViewFragment shows the terms or the privacy policy depending on which
        // boolean key is set.
        args.putBoolean("key_terms_section", true);
        termsFragment.setArguments(args);
        return termsFragment;
    }

    protected Fragment createPrivacyFragment() {
        Fragment privacyFragment = new TermsWebViewFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_privacy_section", true);
        privacyFragment.setArguments(args);
        return privacyFragment;
    }

    protected void trackLabel(GATracking.Label labelValue) {
        analytics.trackEvent(GATracking.Category.SETTINGS, GATracking.Action.CLICK, labelValue);
    }

    protected Fragment createSafeModeFragment() {
        return new SafeModeFragment();
    }

    @Override
    public void showBanner(RemarketingBanner banner) {
        // The banner may answer after onDestroyView has cleared the view; in that case it is
        // dropped.
        if (bannerView != null) {
            bannerView.showBanner(banner);
        }
    }

    @Override
    public String getAppName() {
        // The settings title is used while the list is current or no setting title has been set.
        if (currentFragment instanceof SettingsListFragment || TextUtils.isEmpty(currentTitle)) {
            return getSettingsTitle();
        }
        return currentTitle;
    }

    @Override
    protected GATracking.Pages getPage() {
        return GATracking.Pages.SETTINGS;
    }

    public void onEvent(AccountUpdatedEvent accountUpdated) {
        // An account update drops every opened setting and puts the settings title back.
        resetBackStack();
    }

    public void onEvent(CacheResetEvent event) {
        // Ends the logout progress, then shows the auth screen and clears the current user.
        getEventBus().post(ProgressEvent.hideProgress(TAG));
        getMediator().launchAuthActivity();
        getApp().getUserManager().setCurrentUser((Profile) null);
    }

    public void onServerAction(RemarketingBannerAction action) {
        // Only an answer for the logout zone finishes the logout that performSettingAction
        // started.
        if (RemarketingPlacement.LOGOUT.getLabel().equals(action.getZone())) {
            getApp().getAuthManager().logout();
        }
    }

    @Override
    public boolean allowsBackNavigation() {
        boolean handled;
        // In landscape, back handling is left to the base class.
        if (ConnectivityUtils.isLandscape(getApp())) {
            handled = super.allowsBackNavigation();
        } else {
            if (settingsFragmentManager.getBackStackEntryCount() != 0) {
                if (currentFragment instanceof TermsWebViewFragment) {
                    // The web view steps back through its own history first, and the pane is
                    // popped only when there is no page left to go back to.
                    boolean canGoBackInCurrentPage = ((TermsWebViewFragment) currentFragment).goBackInWebView();
                    if (!canGoBackInCurrentPage) {
                        settingsFragmentManager.popBackStack();
                        currentFragment = this;
                        setTitle(getSettingsTitle());
                    }
                } else {
                    settingsFragmentManager.popBackStack();
                    // currentFragment is set to this only when the pane is popped, so a web view
                    // that went back keeps handling the next back press.
                    currentFragment = this;
                    setTitle(getSettingsTitle());
                }
                // false for a screen opened through setting_action, true otherwise.
                handled = !settingActionOpened;
            } else {
                handled = super.allowsBackNavigation();
            }
        }
        return handled;
    }

    public String getScreenName() {
        return "SETTINGS";
    }

    @Override
    public void onStart() {
        super.onStart();
        // The session is refreshed on a start only when the settings manager asks for it.
        if (getApp().getSettingsManager().isSessionRefreshRequired()) {
            getApp().getAuthManager().refreshSession();
        }
    }
}
