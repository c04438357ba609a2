/*
 * Pager adapter that takes every page and title from its owning matches screen: pages come from
 * getFragmentAt, titles are the owner's string resources upper-cased, and the count is the title
 * array's length.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MatchesPagerAdapter extends FragmentPagerAdapter {
 final MatchesFragment owner;
 public MatchesPagerAdapter(MatchesFragment matchesFragment, FragmentManager fm) {
  super(fm);
  owner = matchesFragment;
 }

 @Override
 public Fragment getItem(int position) {
  return owner.getFragmentAt(position);
 }

 @Override
 public CharSequence getPageTitle(int position) {
  // Needs the owner attached to an activity to resolve the string resource.
  return owner.getActivity().getString(owner.getTabTitles()[position]).toUpperCase();
 }

 @Override
 public int getCount() {
  return owner.getTabTitles().length;
 }
}
