/*
 * A contract for anything that accepts SearchData through bindSearchData.
 */
package com.galbeto.sdk.binding;

import com.galbeto.sdk.model.SearchData;

public interface SearchDataBindable {
    void bindSearchData(SearchData searchData);
}
