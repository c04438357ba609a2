/*
 * Passes tab selections on the search strip to SearchFragment.onTabChanged, which reads the pager
 * position and sends analytics; only selection is overridden here.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.design.widget.TabLayout;

import com.galbeto.sdk.ui.widget.TabSelectedAdapter;

class SearchTabSelectedListener extends TabSelectedAdapter {

    final SearchFragment fragment;

    SearchTabSelectedListener(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.onTabChanged();
    }

}
