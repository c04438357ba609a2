/*
 * Run on the UI thread when the fetched Instagram media list is empty, this shows the empty view
 * and hides the photos container. It reads the fragment's view, so that view must still exist.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.ViewIds;

class EmptyStateRunnable implements Runnable {
    final InstagramPhotoPickerFragment fragment;

    EmptyStateRunnable(InstagramPhotoPickerFragment instagramPhotoPickerFragment) {
        fragment = instagramPhotoPickerFragment;
    }
    @Override
    public void run() {
        fragment.getView().findViewById(ViewIds.empty_view).setVisibility(View.VISIBLE);
        // INVISIBLE hides the container but keeps its layout space.
        fragment.getView().findViewById(ViewIds.potos_container).setVisibility(View.INVISIBLE);
    }
}
