/*
 * Holds one recent-photo item view together with the adapter that created it, which it keeps as a
 * field.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class RecentPhotoViewHolder extends RecyclerView.ViewHolder {

    final RecentPhotosAdapter adapter;

    RecentPhotoViewHolder(RecentPhotosAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
