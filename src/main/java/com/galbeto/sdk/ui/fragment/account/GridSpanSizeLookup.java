/*
 * Span size lookup that asks the results fragment, for each position, how many grid columns that
 * item should take.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SearchResultsFragment fragment;

    GridSpanSizeLookup(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return fragment.getSpanSizeFor(position);
    }
}
