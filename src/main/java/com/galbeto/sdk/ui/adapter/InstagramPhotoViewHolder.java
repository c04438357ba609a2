/*
 * Caches the photo switcher and check-mark view of one recycled Instagram grid cell, together with
 * the adapter that created it.
 */
package com.galbeto.sdk.ui.adapter;

import android.widget.ImageView;

import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;

class InstagramPhotoViewHolder {
    ProgressImageSwitcher photoSwitcher;
    final InstagramPhotoGridAdapter adapter;
    ImageView checkMark;

    InstagramPhotoViewHolder(InstagramPhotoGridAdapter baseAdapter) {
        this.adapter = baseAdapter;
    }
}
