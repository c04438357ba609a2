/*
 * RecyclerView holder for a recent video row that also keeps a reference to its owning adapter.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class RecentVideosViewHolder extends RecyclerView.ViewHolder {

    final RecentVideosAdapter adapter;

    RecentVideosViewHolder(RecentVideosAdapter theAdapter, View itemView) {
        super(itemView);
        this.adapter = theAdapter;
    }
}
