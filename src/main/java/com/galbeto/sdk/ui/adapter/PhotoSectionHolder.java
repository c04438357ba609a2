package com.galbeto.sdk.ui.adapter;

import com.galbeto.sdk.ui.widget.FilteredUserPhotoSection;

/**
 * View-tag holder that caches a grid cell's photo section.
 */
public class PhotoSectionHolder {
    public FilteredUserPhotoSection section;
}
