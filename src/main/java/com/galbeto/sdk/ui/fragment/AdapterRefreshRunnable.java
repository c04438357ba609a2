/*
 * Posted to the UI thread by the Instagram picker after media arrive, so the photo grid redraws
 * from the refilled list.
 */
package com.galbeto.sdk.ui.fragment;

class AdapterRefreshRunnable implements Runnable {
    final InstagramPhotoPickerFragment fragment;

    AdapterRefreshRunnable(InstagramPhotoPickerFragment instagramPhotoPickerFragment) {
        this.fragment = instagramPhotoPickerFragment;
    }

    @Override
    public void run() {
        fragment.photosAdapter.notifyDataSetChanged();
    }
}
