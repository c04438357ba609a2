/*
 * Display contract the presenter drives: a profile list plus loading, error and empty states.
 */
package com.galbeto.sdk.search.results;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public interface SearchResultsView {
    void showProfiles(List<Profile> items);

    void showLoading();

    void hideLoading();

    void showError();

    void showEmpty();
}
