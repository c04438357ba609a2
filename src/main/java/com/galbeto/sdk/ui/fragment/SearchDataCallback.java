/*
 * Serves as the retry-dialog callback for SearchFragment: on the positive button it reads the
 * stored search data from the settings manager and hands it to the fragment's presenter.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.model.SearchData;
import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

class SearchDataCallback extends SimpleDialogCallback {

    final SearchFragment fragment;

    SearchDataCallback(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        SearchData data = fragment.getApp().getSettingsManager().getSearchData();
        fragment.presenter.setSearchData(data);
    }
}
