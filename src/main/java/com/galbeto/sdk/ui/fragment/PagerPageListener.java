/*
 * Keeps UserPhotosPagerFragment's current position in step with the ViewPager. Each selection
 * stores the index first, because updateCounter formats the count from currentPosition.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.v4.view.ViewPager;

class PagerPageListener extends ViewPager.SimpleOnPageChangeListener {
    final UserPhotosPagerFragment fragment;

    PagerPageListener(UserPhotosPagerFragment userPhotosPagerFragment) {
        this.fragment = userPhotosPagerFragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPosition = position;
        fragment.updateCounter();
    }
}
