/*
 * Keeps the quick-return tab header fully shown while the user drags the search pager and lets it
 * hide again once the pager is idle; the settling state leaves the last setting as it is.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.galbeto.sdk.ui.behaviours.QuickReturnHeaderBehavior;

class SearchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final SearchFragment fragment;

    SearchPageChangeListener(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // tabLayout is read through the fragment on every call, so the current view is used; its
        // behavior must be a QuickReturnHeaderBehavior.
        ViewGroup.LayoutParams params = fragment.tabLayout.getLayoutParams();
        QuickReturnHeaderBehavior behavior = (QuickReturnHeaderBehavior) ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (ViewPager.SCROLL_STATE_DRAGGING == state) {
            behavior.setAlwaysShow(true);
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            behavior.setAlwaysShow(false);
        }
    }
}
