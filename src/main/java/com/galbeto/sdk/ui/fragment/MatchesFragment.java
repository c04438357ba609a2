/*
 * Hosts a two-tab pager, who liked me and matched, with item counts on the tabs and a banner tied
 * to the first tab. onActivityCreated creates a main-looper handler and builds the pager and tabs.
 * It also requests matches when the user is logged in and the screen is not restoring, and chat
 * updates request them again. Event handlers never set the counters directly: they post
 * UpdateMatchesCountTask or UpdateWhoLikedMeCountTask after TAB_DELAY_MS, and those tasks read the
 * managers' item counts. Tab fragments are created once and cached.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.IntPayload;
import com.galbeto.sdk.events.PaymentStateChangedEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.events.StringKeyEvent;
import com.galbeto.sdk.events.SyncEvent;
import com.galbeto.sdk.model.GATracking.Pages;
import com.galbeto.sdk.ui.fragment.account.WhoLikedMeFragment;
import com.galbeto.sdk.ui.widget.CounterTabLayout;
import com.galbeto.sdk.ui.widget.banner.WhoLikedMeBanner;

import tn.phoenix.api.actions.MatchesAction;

public class MatchesFragment extends BaseMainFragment {
    private static final String TAG = MatchesFragment.class.getName();
    protected Fragment listFragment;
    CounterTabLayout tabLayout;
    private WhoLikedMeFragment whoLikedMeFragment;
    private ViewPager viewPager;
    private WhoLikedMeBanner whoLikedMeBanner;
    private MatchesPagerAdapter pagerAdapter;
    private Handler handler;

    /**
     * Tab positions; they match the order of tabTitles and the cases in getFragmentAt and
     * updateBannerForTab.
     */
    protected final int whoLikedMeTab = 0;
    protected final int matchesTab = 1;

    private int[] tabTitles = {
            StringResources.who_liked_me,
            StringResources.matched
    };

    /**
     * Delay in milliseconds before a scheduled tab counter update runs.
     */
    private final int TAB_DELAY_MS = 500;

    @Override
    public String getAppName() {
        return getString(StringResources.matches);
    }

    @Override
    protected Pages getPage() {
        return Pages.MATCHES_LIST;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before any count update is scheduled, because the schedule methods post to
        // it.
        handler = new Handler(Looper.getMainLooper());
        setupTabs();
        // A restored instance skips the request, and so does a logged-out user.
        if (getApp().getAuthManager().isLoggedIn() && savedInstanceState == null) {
            reloadMatches();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing tabLayout makes any delayed count task that runs later skip its update.
        tabLayout = null;
        viewPager = null;
    }

    @Override
    public void onEvent(ChatUpdateEvent event) {
        super.onEvent(event);
        reloadMatches();
    }

    private void reloadMatches() {
        // The progress shown here under TAG is hidden again by onServerAction or onDetach.
        getEventBus().post(ProgressEvent.showEnabledProgress(TAG));
        getApp().getAuthManager().requestMatches();
    }

    private void onServerAction(MatchesAction action) {
        getApp().getEventBus().post(ProgressEvent.hideProgress(TAG));
        // The matches tab's counter: a kept matches tab posts its count before this screen
        // listens again (Back from a profile).
        scheduleMatchesCountUpdate();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_matches;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getEventBus().post(ProgressEvent.hideProgress(TAG));
    }

    /**
     * One runnable per counter, created at construction; each schedule call posts that same
     * instance again.
     */
    private Runnable updateMatchesCountTask = new UpdateMatchesCountTask(this);

    private void scheduleMatchesCountUpdate() {
        handler.postDelayed(updateMatchesCountTask, TAB_DELAY_MS);
    }

    private Runnable updateWhoLikedMeCountTask = new UpdateWhoLikedMeCountTask(this);

    private void scheduleWhoLikedMeCountUpdate() {
        handler.postDelayed(updateWhoLikedMeCountTask, TAB_DELAY_MS);
    }

    /**
     * An IntPayload event refreshes the who-liked-me counter, and a StringKeyEvent refreshes the
     * matches counter.
     */
    public void onEvent(IntPayload event) {
        scheduleWhoLikedMeCountUpdate();
    }

    public void onEvent(StringKeyEvent event) {
        scheduleMatchesCountUpdate();
    }

    private void setupTabs() {
        setupViews();
    }

    private void setupViews() {
        // Uses the child fragment manager, so the tab fragments belong to this fragment.
        pagerAdapter = new MatchesPagerAdapter(this, getChildFragmentManager());
        viewPager = (ViewPager) getView().findViewById(ViewIds.pager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (CounterTabLayout) getView().findViewById(ViewIds.indicator);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setPagerTabSelectedListener(tabSelectedListener, viewPager);
        whoLikedMeBanner = (WhoLikedMeBanner) getView().findViewById(ViewIds.banner);
        // The banner sets its own visibility once here; later changes go through
        // updateBannerForTab.
        whoLikedMeBanner.refreshVisibility();
    }

    protected Fragment getFragmentAt(int position) {
        Fragment f = null;
        // Any position other than the two tabs returns null.
        switch (position) {
            case whoLikedMeTab:
                f = getWhoLikedMeFragment();
                break;
            case matchesTab:
                f = getListFragment();
                break;
        }
        return f;
    }

    private Fragment getWhoLikedMeFragment() {
        // Created once and cached, so the pager receives the same instance on each request; it is
        // given an empty arguments bundle.
        if (whoLikedMeFragment == null) {
            // Subclasses can override createWhoLikedMeFragment.
            whoLikedMeFragment = createWhoLikedMeFragment();
            Bundle b = new Bundle();
            whoLikedMeFragment.setArguments(b);
        }
        return whoLikedMeFragment;
    }

    protected WhoLikedMeFragment createWhoLikedMeFragment() {
        return new WhoLikedMeFragment();
    }

    protected Fragment getListFragment() {
        // Cached the same way, so the pager always gets one list fragment.
        if (listFragment == null)
            listFragment = createListFragment();
        return listFragment;
    }

    protected Fragment createListFragment() {
        return getMediator().createMatchesGridFragment();
    }

    /**
     * Subclasses can override this; the pager adapter takes both its titles and its page count
     * from this array.
     */
    protected int[] getTabTitles() {
        return tabTitles;
    }

    public void onEvent(PaymentStateChangedEvent e) {
        // Reads the pager's current page, so the view must exist.
        updateBannerForTab(viewPager.getCurrentItem());
    }

    final void updateBannerForTab(int position) {
        switch (position) {
            case whoLikedMeTab:
                // On the who-liked-me tab the banner is shown only with access; without access its
                // visibility is left as it was.
                if (whoLikedMeBanner.hasWhoLikedMeAccess()) {
                    whoLikedMeBanner.show();
                }
                break;
            default:
                // Every other tab hides the banner.
                whoLikedMeBanner.hide();

        }
    }

    public void onEvent(SyncEvent event) {
        // Sync events make the pager query its items again.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public String getMenuItemKey() {
        return "MATCHES";
    }

    /**
     * Given to the tab layout in setupViews, so each tab selection updates the banner.
     */
    private OnTabSelectedListener tabSelectedListener = new MatchesTabSelectedListener(this);
}
