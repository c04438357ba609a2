/*
 * Runnable that BaseUserProfileFragment posts to the UI thread after a successful profile
 * response; it calls rebindProfile.
 */
package com.galbeto.sdk.ui.fragment;

class ProfileRefreshRunnable implements Runnable {
    final BaseUserProfileFragment fragment;

    ProfileRefreshRunnable(BaseUserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.rebindProfile();
    }
}
