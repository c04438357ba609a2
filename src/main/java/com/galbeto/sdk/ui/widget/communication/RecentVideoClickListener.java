/*
 * Toggles selection of a recent video. Tapping the selected item clears the selection, with -1
 * meaning none; tapping another item selects it. Either way the adapter redraws.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.net.Uri;
import android.view.View;

class RecentVideoClickListener implements View.OnClickListener {

    final RecentVideosAdapter adapter;
    final RecentVideoItem item;

    RecentVideoClickListener(RecentVideosAdapter adapter, RecentVideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        if (adapter.list.selectedPosition == item.getItemId()) {
            adapter.list.selectedPosition = -1;
            adapter.list.adapter = null;
        } else {
            adapter.list.selectedPosition = item.getItemId();
            adapter.list.adapter = item;
        }

        adapter.notifyDataSetChanged();

        // The selection listener gets the tapped item's Uri after a select, and null after a
        // deselect.
        if (adapter.list.selectionListener != null) {

            Uri uri = null;

            if (adapter.list.selectedPosition != -1) {
                uri = item.getUri();
            }

            adapter.list.selectionListener.onVideoPicked(uri);
        }
    }

}
