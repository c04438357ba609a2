/*
 * Keeps the picker fragment and forwards each grid tap to its togglePhotoSelection.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.galbeto.sdk.model.instagram.InstagramMedia;

/**
 * Maps a grid tap to the adapter item at that position and toggles its selection, updating that
 * row's check mark.
 */
class InstagramPhotoClickListener implements AdapterView.OnItemClickListener {
    final InstagramPhotoPickerFragment fragment;

    InstagramPhotoClickListener(final InstagramPhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every adapter item is an InstagramMedia. The tapped row view is passed
        // on so that only that row's check mark changes.
        InstagramMedia media = (InstagramMedia) fragment.photosAdapter.getItem(position);
        fragment.togglePhotoSelection(view, media);
    }
}
