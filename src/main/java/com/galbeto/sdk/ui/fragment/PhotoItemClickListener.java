/*
 * Item click handler for the photo grid that looks up the tapped photo in the fragment's adapter
 * by position and passes it, with the tapped view, to the fragment's selection toggle.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.galbeto.sdk.model.FacebookPhoto;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final FacebookPhotosFragment fragment;

    PhotoItemClickListener(FacebookPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FacebookPhoto photo = (FacebookPhoto) this.fragment.photoAdapter.getItem(position);
        this.fragment.togglePhotoSelection(view, photo);
    }
}
