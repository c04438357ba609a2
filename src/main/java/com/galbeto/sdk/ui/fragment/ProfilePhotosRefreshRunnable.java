/*
 * Posted to the fragment's view after a profile reload, this rewrites the counter from the new
 * profile and gives the pager adapter its media, then redraws the pages.
 */
package com.galbeto.sdk.ui.fragment;

class ProfilePhotosRefreshRunnable implements Runnable {
    final UserPhotosPagerFragment fragment;

    ProfilePhotosRefreshRunnable(UserPhotosPagerFragment userPhotosPagerFragment) {
        this.fragment = userPhotosPagerFragment;
    }

    @Override
    public void run() {
        fragment.updateCounter();
        fragment.pagerAdapter.setMedia(fragment.profile.getMedia());
        fragment.pagerAdapter.notifyDataSetChanged();
    }
}
