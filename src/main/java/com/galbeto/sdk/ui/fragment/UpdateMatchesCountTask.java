/*
 * Delayed task that writes the matches manager's item count onto the matches tab; it does nothing
 * once onDestroyView has cleared the tab layout.
 */
package com.galbeto.sdk.ui.fragment;

class UpdateMatchesCountTask implements Runnable {
 final MatchesFragment owner;
 UpdateMatchesCountTask(MatchesFragment matchesFragment) {
  owner = matchesFragment;
 }

 @Override
 public void run() {
  if (owner.tabLayout != null) {
   owner.tabLayout.setTabCounter(owner.matchesTab, owner.getApp().getMatchesManager().getItems().size());
  }
 }
}
