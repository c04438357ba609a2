/*
 * Keeps NotificationListFragment's empty view and list in step with its adapter. After any full
 * change, the list shows when the adapter has items and the empty view shows when it has none.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
    final NotificationListFragment fragment;

    EmptyViewObserver(NotificationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        if (fragment.adapter.getItemCount() > 0) {
            fragment.emptyView.setVisibility(View.INVISIBLE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        // Removals reuse onChanged, so deleting the last item brings the empty view back.
        onChanged();
    }
}
