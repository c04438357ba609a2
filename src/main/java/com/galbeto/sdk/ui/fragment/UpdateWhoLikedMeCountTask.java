package com.galbeto.sdk.ui.fragment;

/**
 * Sets the matches tab counter, skipped when the view has been destroyed.
 */
class UpdateWhoLikedMeCountTask implements Runnable {
 final MatchesFragment owner;
 UpdateWhoLikedMeCountTask(MatchesFragment matchesFragment) {
  owner = matchesFragment;
 }

 @Override
 public void run() {
  if (owner.tabLayout != null) {
   owner.tabLayout.setTabCounter(owner.matchesTab, owner.getApp().getMatchesManager().getItems().size());
  }
 }
}
