/*
 * Runnable that clears the fragment's refreshRunnable and notifies its adapter if the view still
 * exists.
 */
package com.galbeto.sdk.ui.fragment.account;

/**
 * Redraws the matches after their profiles arrived and lets the next refresh be scheduled.
 */
class ListRefreshRunnable implements Runnable {

    final MatchesListFragment fragment;

    ListRefreshRunnable(MatchesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This is cleared before the view check, so it is reset even when the view is gone.
        fragment.refreshRunnable = null;
        if (fragment.getView() != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
