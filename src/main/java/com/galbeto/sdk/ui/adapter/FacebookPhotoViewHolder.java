package com.galbeto.sdk.ui.adapter;

import android.widget.ImageView;

import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;

/**
 * Holds the photo and check mark views of one Facebook grid cell.
 */
class FacebookPhotoViewHolder {
    ProgressImageSwitcher photoSwitcher;
    ImageView checkMark;
}
