package com.galbeto.sdk.ui.widget;

import android.support.design.widget.TabLayout;

/**
 * All three callbacks do nothing, so a subclass can override just the ones it needs.
 */
public class TabSelectedAdapter implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // do nothing
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // do nothing
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // do nothing
    }
}
