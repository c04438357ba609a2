/*
 * A row view holder that also keeps the FavoritesAdapter that created it, so code holding the row
 * can reach its adapter.
 */
package com.galbeto.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds one favourite row view of a FavoritesAdapter.
 */
class FavoritesViewHolder extends RecyclerView.ViewHolder {
    final FavoritesAdapter adapter;

    FavoritesViewHolder(FavoritesAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
