/*
 * Stores the menu item given at construction and replays it into the fragment's
 * onOptionsItemSelected on every click of the action view.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.MenuItem;
import android.view.View;

/**
 * Bridges the action view's click to onOptionsItemSelected with the stored menu item, so both
 * paths share one code path.
 */
class InstagramSelectAllClickListener implements View.OnClickListener {
    final MenuItem menuItem;
    final InstagramPhotoPickerFragment fragment;

    InstagramSelectAllClickListener(InstagramPhotoPickerFragment instagramPhotoPickerFragment, MenuItem menuItem) {
        this.fragment = instagramPhotoPickerFragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        // The boolean that onOptionsItemSelected returns is ignored here.
        fragment.onOptionsItemSelected(menuItem);
    }
}
