/*
 * Recycler view holder for a footer row, keeping a reference to the BannerInsertingAdapter that
 * created it.
 */
package com.galbeto.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FooterHolder extends RecyclerView.ViewHolder {
    final BannerInsertingAdapter adapter;

    FooterHolder(BannerInsertingAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
