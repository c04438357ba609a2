/*
 * Reports a tapped recent photo's path to the photo listener of the adapter's list, and does
 * nothing when no listener is set.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

class RecentPhotoClickListener implements View.OnClickListener {

    final RecentPhotosAdapter adapter;

    final String path;

    RecentPhotoClickListener(RecentPhotosAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        if (adapter.list.listener != null) {
            adapter.list.listener.onPhotoPicked(path);
        }
    }
}
