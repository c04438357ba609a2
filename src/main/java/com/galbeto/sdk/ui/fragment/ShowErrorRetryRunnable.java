/*
 * Runnable that keeps its SearchFragment and re-enters showError each time it runs.
 */
package com.galbeto.sdk.ui.fragment;

/**
 * Posted retry for showError; each run checks again whether the tabs are ready.
 */
class ShowErrorRetryRunnable implements Runnable {

    final SearchFragment fragment;

    ShowErrorRetryRunnable(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showError();
    }
}
