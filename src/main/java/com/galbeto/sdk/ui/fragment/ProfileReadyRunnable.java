/*
 * Runnable that keeps its LoggedInFragment and calls onProfileAvailable on whatever thread it is
 * posted to.
 */
package com.galbeto.sdk.ui.fragment;

/**
 * Runs the fragment's onProfileAvailable hook on the UI thread once the user's profile arrived.
 */
class ProfileReadyRunnable implements Runnable {
    final LoggedInFragment fragment;

    ProfileReadyRunnable(LoggedInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onProfileAvailable();
    }
}
