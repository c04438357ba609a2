/*
 * Drives the search screen's criteria panel, which lives in a child fragment instead of the
 * activity's right drawer. Opening and closing slide that panel, toggle the quick-return header's
 * scrolling, refresh the options menu so its icon matches, and post a BooleanEvent with the new
 * state. While this fragment is started the activity's right drawer is locked closed; a
 * BooleanFlagHolder is posted as false on start and true on stop. List tabs use a grid on slow
 * connections.
 */
package com.galbeto.sdk.tmpl.sd.ui.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.galbeto.sdk.events.BooleanEvent;
import com.galbeto.sdk.events.BooleanFlagHolder;
import com.galbeto.sdk.events.DrawerState;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.tmpl.ids.ViewIds;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.behaviours.QuickReturnHeaderBehavior;
import com.galbeto.sdk.ui.fragment.LoadingProfileListView;
import com.galbeto.sdk.util.ConnectivityUtils;

public class SearchFragment extends com.galbeto.sdk.ui.fragment.SearchFragment {

    /**
     * Header scrolling is turned off while the panel is open, and the criteria are reloaded and
     * the page tracked each time it opens.
     */
    @Override
    public void openDrawer() {
        ((SlidingPanelFragment) findCriteriasFragment()).showPanel();
        ((QuickReturnHeaderBehavior) ((CoordinatorLayout.LayoutParams) tabLayout.getLayoutParams()).getBehavior()).setScrollEnabled(false);
        getApp().getAnalyticsManager().trackPage(GATracking.Pages.SEARCH_CRITERIAS);
        getApp().getSearchManager().loadSearchCriteria();
        // Invalidating the menu makes onPrepareOptionsMenu run again, and with the panel now open
        // it shows the close icon.
        getActivity().supportInvalidateOptionsMenu();
        getApp().getEventBus().post(new BooleanEvent(true));
    }

    @Override
    public void closeDrawer() {
        ((SlidingPanelFragment) findCriteriasFragment()).hidePanel();
        ((QuickReturnHeaderBehavior) ((CoordinatorLayout.LayoutParams) tabLayout.getLayoutParams()).getBehavior()).setScrollEnabled(true);
        getActivity().supportInvalidateOptionsMenu();
        getApp().getEventBus().post(new BooleanEvent(false));
    }

    @Override
    protected void hideSearchParams() {
        closeDrawer();
    }

    /**
     * False until a criteria fragment is found, then whatever the panel reports.
     */
    @Override
    protected boolean isParamsOpened() {
        return findCriteriasFragment() != null && ((SlidingPanelFragment) findCriteriasFragment()).isPanelOpen();
    }

    @Override
    protected void handleSearchEvent(DrawerState state) {
        super.handleSearchEvent(state);
        // Closes the criteria panel when the left menu is open, so the two are not shown at once.
        if (getApp().getLeftMenuManager().isMenuOpen()) {
            closeDrawer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) getActivity()).getDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        getEventBus().post(new BooleanFlagHolder(false));
    }

    @Override
    public void onStop() {
        super.onStop();
        getEventBus().post(new BooleanFlagHolder(true));
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(ViewIds.show_search_params);
        if (item != null) {
            if (isParamsOpened()) {
                item.setIcon(DrawableResources.ic_actionbar_close_normal);
            } else {
                item.setIcon(DrawableResources.ic_actionbar_search_normal);
            }
        }
    }

    @Override
    protected void replaceRightDrawer(Fragment rightDrawerFragment) {
        // Uses the child fragment manager from getDrawerFragmentManager, so this fragment owns the
        // criteria fragment and places it in its own container under the tag
        // search_criterias_fragment.
        getDrawerFragmentManager().beginTransaction().replace(ViewIds.search_criterias_container,
                rightDrawerFragment, "search_criterias_fragment").commit();
    }

    @Override
    protected FragmentManager getDrawerFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    protected LoadingProfileListView createListTab() {
        return ConnectivityUtils.isSlowConnection(getActivity()) ?
                new com.galbeto.sdk.module.search.adapter.SearchGridFragment() : getMediator().createSearchResultListFragment();
    }
}
