/*
 * Callback that receives a SearchData value from whatever performs the search.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.model.SearchData;

public interface SearchDataListener {

    void acceptSearchData(SearchData searchData);
}
