/*
 * When the user starts dragging the list, clears the adapter's pending removals and redraws all
 * rows. It reads the package-visible pendingRemoval collection directly. Settling, idle, or an
 * empty collection change nothing.
 */
package com.galbeto.sdk.ui.adapter.rv.swipetodelete;

import android.support.v7.widget.RecyclerView;

/**
 * When the list starts scrolling, rows waiting for a delete decision go back to their front view.
 */
class SwipeScrollListener extends RecyclerView.OnScrollListener {
    private final PrivateChatListAdapter adapter;

    SwipeScrollListener(PrivateChatListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !adapter.pendingRemoval.isEmpty()) {
            adapter.clearPendingRemovals();
            adapter.notifyDataSetChanged();
        }
    }
}
