/*
 * Main-thread step of the upload-status wait: it adds the event's photos, minus those
 * filterUploaded drops, to the adapter, hides the progress indicator, and shows either the empty
 * view with its dialog or the grid, based on the fragment's photos list.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.events.ProgressEvent;

/**
 * Fills the grid on the main thread. It does nothing once onDestroyView has cleared the
 * fragment's views.
 */
class UploadStatusUiRunnable implements Runnable {
    final UploadStatusRunnable parent;

    UploadStatusUiRunnable(UploadStatusRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.fragment.photoAdapter == null || this.parent.fragment.noPhotosView == null) {
            return;
        }
        this.parent.fragment.photoAdapter.addPhotos(this.parent.fragment.filterUploaded(this.parent.event.getPhotos()));
        this.parent.fragment.photoAdapter.notifyDataSetChanged();
        // Progress is hidden before the empty check so the indicator clears in both outcomes.
        ProgressEvent hideProgress = ProgressEvent.hideProgress(FacebookPhotosFragment.TAG);
        this.parent.fragment.getEventBus().post(hideProgress);
        // The check reads the fragment's photos list, not the event's, so it reflects the
        // fragment's state after the add rather than how many photos the event carried.
        if (this.parent.fragment.photos.size() == 0) {
            this.parent.fragment.noPhotosView.setVisibility(View.VISIBLE);
            this.parent.fragment.showNoPhotosDialog();
            return;
        }
        this.parent.fragment.noPhotosView.setVisibility(View.GONE);
    }
}
