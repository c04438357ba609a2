/*
 * Delayed task that writes the who-liked-me manager's item count onto that tab; it does nothing
 * once onDestroyView has cleared the tab layout.
 */
package com.galbeto.sdk.ui.fragment;

class UpdateWhoLikedMeCountTask implements Runnable {
 final MatchesFragment owner;
 UpdateWhoLikedMeCountTask(MatchesFragment matchesFragment) {
  owner = matchesFragment;
 }

 @Override
 public void run() {
  if (owner.tabLayout != null) {
   owner.tabLayout.setTabCounter(owner.whoLikedMeTab, owner.getApp().getWhoLikedMeManager().getItems().size());
  }
 }
}
