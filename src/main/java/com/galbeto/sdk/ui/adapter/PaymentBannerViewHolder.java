/*
 * Stores the BannerInsertingAdapter next to the row view in a package-visible field, so code in
 * this package can reach the adapter from the holder.
 */
package com.galbeto.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Holds a banner row of a BannerInsertingAdapter; the adapter binds it. */
class PaymentBannerViewHolder extends RecyclerView.ViewHolder {
    final BannerInsertingAdapter adapter;

    PaymentBannerViewHolder(BannerInsertingAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
