/*
 * Relays a click on a view to the fragment's onOptionsItemSelected with the menu item captured at
 * construction, so the click gets the same handling as selecting that item.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.MenuItem;
import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final FacebookPhotosFragment fragment;
    final MenuItem item;

    SelectAllClickListener(FacebookPhotosFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onOptionsItemSelected(this.item);
    }
}
