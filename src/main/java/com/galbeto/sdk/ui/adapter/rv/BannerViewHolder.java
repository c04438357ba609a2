/*
 * A concrete holder that wraps any row view as it is. The profile adapters here use it for every
 * row type.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Holds a banner row, which needs no binding. */
public class BannerViewHolder extends RecyclerView.ViewHolder {

    public BannerViewHolder(View itemView) {
        super(itemView);
    }
}
