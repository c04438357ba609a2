/*
 * Forwards list item clicks to ListLeftMenuManager.selectMenuItem with the clicked position,
 * ignoring the view and row id.
 */
package com.galbeto.sdk.manager;

import android.view.View;
import android.widget.AdapterView;

class LeftMenuItemClickListener implements AdapterView.OnItemClickListener {

    final ListLeftMenuManager manager;

    LeftMenuItemClickListener(ListLeftMenuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        manager.selectMenuItem(position);
    }
}
