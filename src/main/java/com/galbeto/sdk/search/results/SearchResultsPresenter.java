/*
 * Presenter between a SearchResultsView and the SearchManager: it starts searches, shows loaded
 * profiles and reacts to event-bus events. It is registered on the event bus and with the auth
 * manager only between onStart and onStop. onRestoreState must come before onStart for restored
 * profiles to be shown instead of starting a new search. Search criteria, up to 48 profiles, the
 * search banner and the searching flag are saved to a Bundle, and restoring them pushes them back
 * into settings, the profile cache and the manager.
 */
package com.galbeto.sdk.search.results;

import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.NoResultsEvent;
import com.galbeto.sdk.events.PaidStatusGainedEvent;
import com.galbeto.sdk.events.ProfilesLoadedEvent;
import com.galbeto.sdk.manager.SearchManager;
import com.galbeto.sdk.model.SearchData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.RequestRmBannerAction;

public class SearchResultsPresenter {

    /**
     * The four key fields are shared by onSaveState and restoreState, which must use the same
     * strings.
     */
    private final String searchDataKey = "search_data";

    private final String itemsKey = "items";

    private final String bannerKey = "banner";

    private final String newRequestSentKey = "new_request_sent";

    private SearchResultsView view;

    /**
     * Current search criteria; null until restored, read from settings, or set by setSearchData.
     */
    protected SearchData searchData = null;

    /**
     * Profiles last taken from the manager; onStart checks whether it is empty to choose between
     * showing it and searching.
     */
    private List<Profile> profiles = new ArrayList<>();

    private DatingApplication app;

    private SearchManager searchManager;

    public SearchResultsPresenter(SearchResultsView view, DatingApplication app) {
        this.view = view;
        this.app = app;
        searchManager = app.getSearchManager();
    }

    public void onRestoreState(Bundle state) {
        restoreState(state);
    }

    public void onStart() {
        app.getEventBus().register(this);
        app.getAuthManager().register(this);
        // A non-empty list, as after a restore, is shown again without a new search.
        if (!profiles.isEmpty()) {
            view.showProfiles(profiles);
        } else {
            loadDefaultSearchData();
        }
    }

    private void restoreState(Bundle state) {
        if (null != state) {
            if (state.containsKey(searchDataKey)) {
                searchData = state.getParcelable(searchDataKey);
                // Restored criteria go to settings and the manager so later default loads and
                // searches use them.
                app.getSettingsManager().setSearchData(searchData);
                searchManager.setCurrentSearch(searchData);
            }
            if (state.containsKey(itemsKey)) {
                // Restored profiles are cached with the user manager and handed to the search
                // manager, keeping both in line with the view.
                profiles = state.getParcelableArrayList(itemsKey);
                addProfilesToCache(profiles);
                searchManager.setProfiles(profiles);
            }
            if (state.containsKey(newRequestSentKey)) {
                boolean newRequestSent = state.getBoolean(newRequestSentKey);
                searchManager.setSearching(newRequestSent);
            }
            if (state.containsKey(bannerKey)) {
                PaymentVariantData banner =
                        (PaymentVariantData) state.getParcelable(bannerKey);
                app.getSearchManager().setSearchBanner(banner);
            }
        }
    }

    private void addProfilesToCache(List<Profile> profiles) {
        for (Profile profile : profiles) {
            app.getUserManager().cacheProfile(profile);
        }
    }

    private void loadDefaultSearchData() {
        // Searches only while nothing is loaded and the user is logged in; otherwise the call does
        // nothing.
        if(profiles.isEmpty() && app.getAuthManager().isLoggedIn()) {
            searchData = app.getSettingsManager().getSearchData();
            // The view is emptied before the search starts, so old results do not stay visible.
            view.showEmpty();
            saveSearchData();
        }
    }

    /**
     * A chat update starts a default search only while the list is still empty.
     */
    public void onEvent(ChatUpdateEvent event) {
        loadDefaultSearchData();
    }

    public void onStop() {
        // After this, events and server actions no longer reach the presenter until the next
        // onStart.
        app.getAuthManager().unregister(this);
        app.getEventBus().unregister(this);
    }

    public void onSaveState(Bundle outState) {
        if (searchData != null) {
            outState.putParcelable(searchDataKey, searchData);
        }
        // Stores at most 48 profiles, so with 60 only the first 48 are saved; a new ArrayList is
        // needed because putParcelableArrayList does not accept a subList view.
        outState.putParcelableArrayList(itemsKey,
                profiles.size() > 48 ? new ArrayList<>(profiles.subList(0, 48)) : new ArrayList<>(profiles));
        PaymentVariantData banner = app.getSearchManager().getSearchBanner();
        if(null != banner) {
            outState.putParcelable(bannerKey, banner);
        }
        // The searching flag is written on every save, so a restore after a save always finds it.
        outState.putBoolean(newRequestSentKey, searchManager.isSearching());
    }

    /**
     * Replaces the criteria, empties the view and starts a search at once.
     */
    public void setSearchData(SearchData data) {
        this.searchData = data;
        view.showEmpty();
        saveSearchData();
    }

    /**
     * Passes the current criteria to SearchManager.search.
     */
    private void saveSearchData() {
        searchManager.search(searchData);
    }

    public void onEvent(ProfilesLoadedEvent event) {
        view.showLoading();
        // Replaces the local list with the manager's current profiles, which onSaveState later
        // stores.
        profiles = loadProfiles();
        view.showProfiles(profiles);
    }

    private List<Profile> loadProfiles() {
        return searchManager.getProfiles();
    }

    /**
     * Acts only while a search is running: a banner with actions turns off further loading;
     * otherwise the view is emptied and the search refreshed.
     */
    public void onNextStepRequested() {
        if (searchManager.isSearching()) {
            PaymentVariantData paymentVariantData = searchManager.getSearchBanner();
            if(null != paymentVariantData && paymentVariantData.hasActions()) {
                searchManager.setCanLoadMore(false);
            } else {
                resetSearch();
            }
        }
    }

    private void resetSearch() {
        view.showEmpty();
        searchManager.refreshSearch();
    }

    public void onEvent(NoResultsEvent event) {
        view.hideLoading();
    }

    public void onEvent(PaidStatusGainedEvent event) {
        view.showError();
    }

    public void onEvent(CacheResetEvent event) {
        // Only the view is emptied; the local profiles field keeps its contents.
        view.showProfiles(Collections.<Profile> emptyList());
    }

    /**
     * Handles a RequestRmBannerAction by showing the error state.
     */
    private void onServerAction(RequestRmBannerAction action) {
        view.showError();
    }
}
