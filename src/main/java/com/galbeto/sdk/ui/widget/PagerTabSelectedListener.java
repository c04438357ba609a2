/*
 * Wraps an optional OnTabSelectedListener. Selecting a tab turns viewPager to the tab's position
 * and marks the tab's custom view selected, and unselecting clears that mark. All three callbacks
 * go on to the wrapped listener when it is not null. Reselecting changes nothing here.
 */
package com.galbeto.sdk.ui.widget;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * Turns the pager to the selected tab, marks the tab's view selected and tells the given
 * listener.
 */
class PagerTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final CounterTabLayout tabLayout;
    final ViewPager viewPager;
    final TabLayout.OnTabSelectedListener listener;

    PagerTabSelectedListener(CounterTabLayout tabLayout, ViewPager viewPager, TabLayout.OnTabSelectedListener listener) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.listener = listener;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The pager turns before the wrapped listener is told, so that listener already sees the
        // new page.
        viewPager.setCurrentItem(tab.getPosition());
        if (tab.getCustomView() != null) {
            tab.getCustomView().setSelected(true);
        }
        if (listener != null) {
            listener.onTabSelected(tab);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            tab.getCustomView().setSelected(false);
        }
        if (listener != null) {
            listener.onTabUnselected(tab);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (listener != null) {
            listener.onTabReselected(tab);
        }
    }
}
