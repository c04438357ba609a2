/*
 * Base for fragments that hold search criteria and can tell an optional listener when the search
 * is cleared.
 */
package com.galbeto.sdk.ui.fragment.account;

import com.galbeto.sdk.model.SearchData;
import com.galbeto.sdk.ui.fragment.BaseFragment;

public abstract class SearchFragment extends BaseFragment {
    protected SearchData searchData;
    protected SearchListener listener;

    public void setSearchData(SearchData data) {
        searchData = data;
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * The keyboard is hidden in every case, but the listener is notified only when one has been
     * set.
     */
    public void clearSearch() {
        getMediator().hideKeyboard(getActivity());
        if (listener != null)
            listener.onSearchCleared();
    }
}
