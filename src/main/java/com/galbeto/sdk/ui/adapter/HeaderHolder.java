/*
 * Recycler view holder for a header row, keeping a reference to the BannerInsertingAdapter that
 * created it.
 */
package com.galbeto.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeaderHolder extends RecyclerView.ViewHolder {
    final BannerInsertingAdapter adapter;

    HeaderHolder(BannerInsertingAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
