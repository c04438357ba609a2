/*
 * Refresh callback that makes the given FilteredUserPhotoSection reload its photos each time
 * onRefresh fires.
 */
package com.galbeto.sdk.ui.widget;

import com.galbeto.sdk.callback.RefreshCallbackBase;

class FilteredPhotoRefreshListener extends RefreshCallbackBase {
    final FilteredUserPhotoSection section;

    FilteredPhotoRefreshListener(FilteredUserPhotoSection section) {
        this.section = section;
    }

    @Override
    public void onRefresh() {
        section.reloadPhotos();
    }
}
