/*
 * Keeps the photos screen in step with swipes: each newly selected page becomes currentPosition,
 * and the header and counter are refreshed from it.
 */
package com.galbeto.sdk.ui.communications;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ActiveChatPhotosFragment photosFragment;

    PhotoPageChangeListener(final ActiveChatPhotosFragment photosFragment) {
        this.photosFragment = photosFragment;
    }

    @Override
    public void onPageSelected(int position) {
        photosFragment.currentPosition = position;
        photosFragment.updatePhotoInfo();
    }
}
