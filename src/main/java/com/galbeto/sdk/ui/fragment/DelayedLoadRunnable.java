/*
 * When run, this sends the given login fragment to its join-now step.
 */
package com.galbeto.sdk.ui.fragment;

class DelayedLoadRunnable implements Runnable {
    final BaseLoginFragment fragment;

    DelayedLoadRunnable(BaseLoginFragment baseLoginFragment) {
        this.fragment = baseLoginFragment;
    }
    @Override
    public void run() {
        fragment.goToJoinNow();
    }
}
