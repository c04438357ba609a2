/*
 * Recycler view holder for a notification row, keeping a reference to the owning notification
 * adapter.
 */
package com.galbeto.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ActivityItemHolder extends RecyclerView.ViewHolder {
    final NotificationAdapter adapter;

    ActivityItemHolder(NotificationAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
