/*
 * Shows search results in a ViewPager of list and grid tabs, with the search criteria in a
 * right-hand drawer. A SearchResultsPresenter created in onCreate drives the screen through the
 * SearchResultsView methods. showProfiles, showLoading, showEmpty, showError and hideLoading push
 * state into both tab fragments, which are read back from the pager adapter. Calls that arrive
 * before both tabs exist are posted again later through SearchProfilesRunnable,
 * SearchTabStateRunnable or ShowErrorRetryRunnable. The selected tab and whether the drawer was
 * open are saved to the Bundle and restored in onActivityCreated. Back presses close the drawer
 * first, then need a second tap to leave the app.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.MenuResourceIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BooleanFlagHolder;
import com.galbeto.sdk.events.DrawerState;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.SearchData;
import com.galbeto.sdk.search.results.SearchResultsPresenter;
import com.galbeto.sdk.search.results.SearchResultsView;
import com.galbeto.sdk.ui.Refreshable;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.adapter.TabFragmentPagerAdapter;
import com.galbeto.sdk.ui.behaviours.QuickReturnHeaderBehavior;
import com.galbeto.sdk.ui.fragment.account.SearchCriteriaFragment;
import com.galbeto.sdk.ui.fragment.account.SearchResultsFragment;
import com.galbeto.sdk.ui.widget.CounterTabLayout;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class SearchFragment extends BaseMainFragment implements SearchResultsView, SearchDataListener, Refreshable<Profile> {

    /**
     * Bundle key for the selected pager position, written in onSaveInstanceState and read in
     * restoreState.
     */
    protected final String currentTabKey = "current_tab";
    /**
     * Bundle key whose presence alone means the criteria drawer was open; restoreState checks only
     * that the key exists, never its value.
     */
    protected final String paramsOpenedKey = "params_opened";

    public final static String TAG = SearchFragment.class.getSimpleName();
    private TabFragmentPagerAdapter pagerAdapter;
    /**
     * Package-private so SearchDataCallback can hand search data straight to it; assigned in
     * onCreate.
     */
    SearchResultsPresenter presenter;
    protected ViewPager viewPager;
    protected CounterTabLayout tabLayout;
    /**
     * Pager position of the selected tab; with the default tab types, position 0 is the list and
     * position 1 is the grid.
     */
    protected int currentTab;
    /**
     * Set by the first back press made outside the drawer; onResume clears it, so a second press
     * counts only if it comes before the screen is left.
     */
    protected boolean exitPending;

    /**
     * Array order fixes the pager positions: getTab maps a position to a fragment by the type
     * stored there, and a one-entry array hides the tab strip.
     */
    private int[] tabTypes = new int[]{TAB_LIST, TAB_GRID};
    private int[] tabTitles = new int[]{StringResources.search_user_detailed_results, StringResources.search_user_short_results};

    private static final int TAB_LIST = 0;
    private static final int TAB_GRID = 1;
    private TabLayout.OnTabSelectedListener tabSelectedListener = new SearchTabSelectedListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new SearchPageChangeListener(this);

    public int[] getTabTitles() {
        return tabTitles;
    }

    protected int[] getTabTypes() {
        return tabTypes;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_search_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports back through this fragment's SearchResultsView methods;
        // savedInstanceState is null on a fresh start and is passed on as it is.
        presenter = getApp().getPresenterFactory().createSearchResultsPresenter(this);
        presenter.onRestoreState(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Enables the options menu so that the search-params item reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);
        // openDrawer, reached from restoreState, reads tabLayout, so this relies on setupViewPager
        // having already run for the current view.
        restoreState(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
    }

    private void restoreState(Bundle savedInstanceState) {
        // On a fresh start nothing is restored: currentTab keeps its value and the drawer stays
        // closed.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(currentTabKey)) {
                currentTab = savedInstanceState.getInt(currentTabKey);
            }
            if (savedInstanceState.containsKey(paramsOpenedKey)) {
                // Reopening the drawer also stops header scrolling and reloads the criteria.
                openDrawer();
            }
            getApp().getFlirtCastManager().restoreState(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are cleared along with the view; setupViewPager assigns them again when a new view
        // is created.
        tabLayout = null;
        viewPager = null;
    }

    protected void setupViewPager() {
        // A new adapter is built for every view.
        pagerAdapter = createAdapter();
        viewPager = (ViewPager) getView().findViewById(ViewIds.pager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (CounterTabLayout) getView().findViewById(ViewIds.quickReturnLayout);
        // With a single tab type, the strip is hidden and its CoordinatorLayout behavior is
        // removed, so the quick-return header stops reacting to scrolls.
        if (isSingleTab()) {
            tabLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams tabViewParams = tabLayout.getLayoutParams();
            if (tabViewParams instanceof CoordinatorLayout.LayoutParams) {
                ((CoordinatorLayout.LayoutParams) tabViewParams).setBehavior(null);
                // Setting the params again makes the layout take up the removed behavior.
                tabLayout.setLayoutParams(tabViewParams);
            }
        } else {
            tabLayout.setupWithViewPager(viewPager);
            // Tab taps reach SearchTabSelectedListener, which calls onTabChanged.
            tabLayout.setPagerTabSelectedListener(tabSelectedListener, viewPager);
        }
        // Restores the selected position, for example position 1 to reopen the grid.
        viewPager.setCurrentItem(currentTab);
        // The page listener keeps the header shown while the user drags between pages.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    protected TabFragmentPagerAdapter createAdapter() {
        return getApp().getAdapterFactory().newFragmentAdapter(this);
    }

    protected void showCriteriasFragment() {
        // A fragment already held under the drawer tag is reused rather than added a second time;
        // the listener is set in both cases, so even a found fragment reports back here.
        SearchCriteriaFragment criteriasFragment = findCriteriasFragment();
        if (criteriasFragment == null) {
            criteriasFragment = createCriteriasFragment();
            replaceRightDrawer(criteriasFragment);
        }
        criteriasFragment.setSearchListener(this);
    }

    protected FragmentManager getDrawerFragmentManager() {
        return getFragmentManager();
    }

    protected void replaceRightDrawer(@NonNull Fragment drawerView) {
        // The tag must match the one findCriteriasFragment looks up.
        getDrawerFragmentManager()
                .beginTransaction()
                .replace(ViewIds.right_drawer_container, drawerView, "search_criterias_fragment")
                .commit();
    }

    protected SearchCriteriaFragment createCriteriasFragment() {
        return getMediator().createSearchCriteriaFragment();
    }

    @Override
    protected void populateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.populateOptionsMenu(menu, inflater);
        // Drops items added by the superclass so that only menu_search remains.
        menu.clear();
        inflater.inflate(MenuResourceIds.menu_search, menu);
    }

    protected void onTabChanged() {
        // The position comes from the pager, which setupWithViewPager keeps in step with the tab
        // strip.
        currentTab = viewPager.getCurrentItem();
        trackCurrentTab();
    }

    private boolean isSingleTab() {
        return getTabTypes().length == 1;
    }

    protected void trackCurrentTab() {
        // Only positions 0 and 1 send anything, and the grid also logs a custom click event.
        switch (currentTab) {
            case TAB_LIST:
                getApp().getAnalyticsManager().trackPage(GATracking.Pages.SEARCH_RESULT_LIST);
                trackSelection(GATracking.Label.LIST);
                break;
            case TAB_GRID:
                getApp().getAnalyticsManager().trackPage(GATracking.Pages.SEARCH_RESULT_GRID);
                getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent.SEARCHLIST_CLICK_GRIDTAB_OK);
                trackSelection(GATracking.Label.GRID);
                break;
        }
    }

    protected void trackSelection(GATracking.Label labelValue) {
        getApp().getAnalyticsManager().trackEvent(GATracking.Category.SEARCH, GATracking.Action.SELECT, labelValue);
    }

    @Override
    public void openDrawer() {
        super.openDrawer();
        // Expects tabLayout inside a CoordinatorLayout with a QuickReturnHeaderBehavior; header
        // scrolling stays off while the drawer is open, and hideSearchParams turns it back on.
        ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
        QuickReturnHeaderBehavior behavior = (QuickReturnHeaderBehavior) ((CoordinatorLayout.LayoutParams) params).getBehavior();
        behavior.setScrollEnabled(false);
        getApp().getAnalyticsManager().trackPage(GATracking.Pages.SEARCH_CRITERIAS);
        // Every open reloads the criteria and posts a false BooleanFlagHolder on the event bus.
        getApp().getSearchManager().loadSearchCriteria();
        getEventBus().post(new BooleanFlagHolder(false));
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen forgets a half-finished double back press.
        exitPending = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
        // showLoading goes through setParamsOpened(false): it posts a hideProgress event and turns
        // loading off in both tabs.
        showLoading();
    }

    protected LoadingProfileListView getListTab() {
        // May return null; areTabsReady tests both tabs for null before they are used.
        return (LoadingProfileListView) pagerAdapter.getFragmentAt(TAB_LIST);
    }

    protected LoadingProfileListView createListTab() {
        return getMediator().createSearchResultListFragment();
    }

    protected LoadingProfileListView getGridTab() {
        return (LoadingProfileListView) pagerAdapter.getFragmentAt(TAB_GRID);
    }

    protected SearchResultsFragment createGridTab() {
        return getMediator().createSearchGridFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles the criteria drawer; the item still goes on to super in both cases.
        if (item.getItemId() == ViewIds.show_search_params) {
            if (isParamsOpened()) {
                closeDrawer();
            } else {
                openDrawer();
                getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent.SEARCHLIST_CLICK_SEARCHPARAMS_OK);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected boolean isParamsOpened() {
        return isDrawerOpen();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Presenter, tab and drawer state are saved only when MainActivity's current fragment is
        // this one; otherwise only the superclass state is written.
        if (MainActivity.class.cast(getActivity()).getCurrentFragment().equals(this)) {
            presenter.onSaveState(outState);
            getApp().getFlirtCastManager().saveState(outState);
            outState.putInt(currentTabKey, currentTab);
            if (isParamsOpened()) {
                // Written only when the drawer is open, because restoreState treats the key's
                // presence as open.
                outState.putBoolean(paramsOpenedKey, true);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean allowsBackNavigation() {
        // If the drawer is open, it is closed and true is returned. Otherwise the first press
        // shows a tap-to-exit toast and returns true, and a second press removes this fragment,
        // sends the task to the back and returns false. A fragment that is not added returns true.
        boolean handled = true;
        boolean moveToBack = false;
        if (isParamsOpened()) {
            closeDrawer();
            moveToBack = true;
        }
        if (!moveToBack && isAdded()) {
            if (exitPending) {
                removeSelf();
                getActivity().moveTaskToBack(true);
            } else {
                // tap_to_exit is a format string, and the app name is filled into it.
                Toast.makeText(getActivity(), String.format(getString(StringResources.tap_to_exit), getString(StringResources.app_name)), Toast.LENGTH_SHORT).show();
                exitPending = true;
                moveToBack = true;
            }
            handled = moveToBack;
        }
        return handled;
    }

    @Override
    public void acceptSearchData(SearchData data) {
        // Hands the new criteria to the presenter, closes the drawer and shows loading on the
        // visible tab before the mediator is told the search has started.
        presenter.setSearchData(data);
        hideSearchParams();
        refreshCurrentTab();
        getMediator().onSearchStarted();
    }

    protected void hideSearchParams() {
        ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
        QuickReturnHeaderBehavior behavior = (QuickReturnHeaderBehavior) ((CoordinatorLayout.LayoutParams) params).getBehavior();
        behavior.setScrollEnabled(true);
        // drawerLayout may be null; header scrolling is turned back on either way.
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    @Override
    public void refresh() {
        presenter.onNextStepRequested();
    }

    protected void setParamsOpened(boolean opened) {
        // Called with true from showEmpty, which shows an enabled progress and loading in both
        // tabs; called with false from showLoading, which hides them.
        if (opened) {
            getEventBus().post(ProgressEvent.showEnabledProgress(TAG));
        } else {
            getEventBus().post(ProgressEvent.hideProgress(TAG));
        }
        syncTabs(opened);
    }

    protected boolean areTabsReady() {
        return getListTab() != null && getGridTab() != null;
    }

    // Retries on the main looper until both tab fragments exist, while this fragment is still added
    final void syncTabs(final boolean opened) {
        // Each retry is a new post to the main looper, so it runs after the messages already
        // queued; once the fragment is no longer added, nothing more is posted.
        if (areTabsReady()) {
            setTabsParamsOpened(opened);
        } else if (isAdded()) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new SearchTabStateRunnable(this, opened));
        }
    }

    protected void setTabsParamsOpened(boolean opened) {
        getListTab().setLoadingVisible(opened);
        getGridTab().setLoadingVisible(opened);
    }

    @Override
    public final void onEvent(DrawerState event) {
        // The base class handles the drawer state first and the mediator is told next; subclasses
        // change handleSearchEvent, since onEvent is final.
        super.onEvent(event);
        handleSearchEvent(event);
    }

    protected void handleSearchEvent(DrawerState event) {
        getMediator().onDrawerStateChanged(getActivity());
    }

    @Override
    public void hideLoading() {
        // Turns tab loading off before the retry dialog; a positive answer sends the stored search
        // data again through SearchDataCallback.
        syncTabs(false);
        getApp().getUiHelper().showRetryDialog(new SearchDataCallback(this));
    }

    public LoadingProfileListView getTab(int position) {
        LoadingProfileListView result = null;
        int[] tabsList = getTabTypes();
        // Positions past the end return null; for example, position 2 with two tab types.
        if (position < tabsList.length) {
            switch (tabsList[position]) {
                case TAB_LIST:
                    result = createListTab();
                    break;
                case TAB_GRID:
                    result = createGridTab();
                    break;
            }
        }
        return result;
    }

    @Override
    protected void updateDrawerLock() {
        super.updateDrawerLock();
        // After the base lock update, makes sure the criteria fragment sits in the right-hand
        // drawer and is listening to this fragment.
        showCriteriasFragment();
    }

    @Override
    public boolean isDrawerLocked() {
        return true;
    }

    protected void refreshCurrentTab() {
        // currentTab indexes the adapter; if that fragment is null, no loading is shown.
        LoadingProfileListView currentWidget = (LoadingProfileListView) pagerAdapter.getFragmentAt(currentTab);
        if (currentWidget != null) {
            currentWidget.showLoading();
        }
    }

    @Override
    public String getAppName() {
        return getString(StringResources.search_title);
    }

    @Override
    protected GATracking.Pages getPage() {
        return GATracking.Pages.SEARCH;
    }

    @Override
    public void showError() {
        if (areTabsReady()) {
            refreshTabs();
        } else {
            // When the tabs are missing, the work is posted on the pager's own queue instead of a
            // main-looper Handler, with no isAdded check.
            viewPager.post(new ShowErrorRetryRunnable(this));
        }
    }

    protected void refreshTabs() {
        // Only hides loading in both tabs; no data is reloaded.
        getGridTab().hideLoading();
        getListTab().hideLoading();
    }

    protected SearchCriteriaFragment findCriteriasFragment() {
        return (SearchCriteriaFragment) getDrawerFragmentManager().findFragmentByTag("search_criterias_fragment");
    }

    @Override
    public String getMenuItemKey() {
        return "SEARCH";
    }

    @Override
    public void showProfiles(List<Profile> profiles) {
        if (areTabsReady()) {
            // Both tabs receive the same list instance.
            setTabProfiles(profiles);
        } else if (isAdded()) {
            // Like syncTabs, the retry stops once this fragment is removed (a home replaced by a new one).
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new SearchProfilesRunnable(this, profiles));
        }
    }

    protected void setTabProfiles(List<Profile> profiles) {
        getListTab().setProfiles(profiles);
        getGridTab().setProfiles(profiles);
    }

    @Override
    public void showEmpty() {
        // Goes to setParamsOpened(true): posts an enabled progress event and makes loading visible
        // in both tabs.
        setParamsOpened(true);
    }

    @Override
    public void showLoading() {
        // Goes to setParamsOpened(false), hiding the progress and tab loading; onStop calls this
        // as well.
        setParamsOpened(false);
    }
}
