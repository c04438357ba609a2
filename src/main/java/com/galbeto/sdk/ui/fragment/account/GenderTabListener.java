/*
 * Turns a gender tab selection into the user list's gender filter, then reapplies the filter.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.support.design.widget.TabLayout;

import com.galbeto.sdk.ui.widget.TabSelectedAdapter;

import tn.network.core.models.data.profile.Gender;

class GenderTabListener extends TabSelectedAdapter {

    final UserListFragment fragment;
    final TabLayout.Tab firstTab;
    final TabLayout.Tab secondTab;

    GenderTabListener(UserListFragment fragment, TabLayout.Tab firstTab, TabLayout.Tab secondTab) {
        this.fragment = fragment;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs are matched by identity. The first tab clears the filter to null, the second
        // selects MALE, and any other tab, such as a third, selects FEMALE.
        if (tab == firstTab) {
            fragment.genderFilter = null;
        } else if (tab == secondTab) {
            fragment.genderFilter = Gender.MALE;
        } else {
            fragment.genderFilter = Gender.FEMALE;
        }
        fragment.applyFilter();
    }

}
