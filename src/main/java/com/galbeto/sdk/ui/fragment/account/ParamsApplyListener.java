/*
 * Handles the child criteria fragment's clear callback. It closes the slide panel if it is open,
 * stores the fragment's current search data in settings, and rebuilds the extra views from that
 * data.
 */
package com.galbeto.sdk.ui.fragment.account;

class ParamsApplyListener implements SearchListener {
    final SearchCriteriaFragment fragment;

    ParamsApplyListener(SearchCriteriaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchCleared() {
        if (fragment.childFrameHelper.isOpen()) {
            fragment.childFrameHelper.close();
        }
        fragment.getApp().getSettingsManager().setSearchData(fragment.searchData);
        fragment.setupExtraViews();
    }
}
