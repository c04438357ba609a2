/*
 * Data listener that keeps its MatchesListFragment and passes each loaded list to showMatches.
 */
package com.galbeto.sdk.ui.fragment.account;

import com.galbeto.sdk.util.AsyncLoader;
import com.galbeto.sdk.util.DataLoadListener;

import java.util.List;

import tn.network.core.models.data.MatchesUser;

/**
 * Shows the matches again whenever the matches manager's list changes.
 */
class MatchesDataListener implements DataLoadListener<List<MatchesUser>> {

    final MatchesListFragment fragment;

    MatchesDataListener(MatchesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(AsyncLoader<List<MatchesUser>> loader, List<MatchesUser> data,
                             List<MatchesUser> added, List<MatchesUser> removed) {
        // Loads that arrive after the view is destroyed are dropped. The full list is passed on,
        // and the added and removed lists are ignored.
        if (fragment.getView() != null) {
            fragment.showMatches(data);
        }
    }
}
