/*
 * Tab listener that runs the base adapter's handling and then asks the matches screen to show or
 * hide its banner for the selected position.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.design.widget.TabLayout.Tab;

import com.galbeto.sdk.ui.widget.TabSelectedAdapter;

class MatchesTabSelectedListener extends TabSelectedAdapter {
 final MatchesFragment owner;
 MatchesTabSelectedListener(MatchesFragment matchesFragment) {
  owner = matchesFragment;
 }

 @Override
 public void onTabSelected(Tab tab) {
  super.onTabSelected(tab);
  owner.updateBannerForTab(tab.getPosition());
 }
}
