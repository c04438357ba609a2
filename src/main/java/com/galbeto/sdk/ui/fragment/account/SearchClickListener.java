/*
 * Search button handler. It passes the collected form values to the result listener, then saves
 * the same search data object to settings.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SearchCriteriaFragment fragment;

    SearchClickListener(SearchCriteriaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resultListener.acceptSearchData(fragment.collectSearchData());
        fragment.saveSearchParams();
    }
}
