/*
 * Scroll listener for the results grid that drives video playback, impression tracking, image
 * preloading and pagination from the visible item range. A state change posts a ScrollStartedEvent
 * when dragging begins. Each scroll step reports visible and fully visible positions to the
 * impression tracker, may ask the parent to load more, and refreshes preloading and playback.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.support.v7.widget.RecyclerView;

import com.galbeto.sdk.events.ScrollStartedEvent;

class ResultsScrollListener extends RecyclerView.OnScrollListener {
    final SearchResultsFragment fragment;

    ResultsScrollListener(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        final int firstVisiblePosition = fragment.layoutManager.findFirstVisibleItemPosition();
        final int lastVisiblePosition = fragment.layoutManager.findLastVisibleItemPosition();
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Only the transition into dragging posts the event; settling and idle do not.
            fragment.getEventBus().post(new ScrollStartedEvent());
        }

        // Playback follows the recycler's current scroll state: visible videos play once scrolling
        // is idle and pause while it is being dragged.
        fragment.updateVideoPlayback(firstVisiblePosition, lastVisiblePosition, recyclerView.getScrollState());
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        final int totalItemCount = fragment.layoutManager.getItemCount();
        final int firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
        final int firstCompleteItem = fragment.layoutManager.findFirstCompletelyVisibleItemPosition();
        final int lastCompleteItem = fragment.layoutManager.findLastCompletelyVisibleItemPosition();

        fragment.impressionTracker.trackPositions(firstVisibleItem, firstCompleteItem, lastVisibleItem, lastCompleteItem);

        // More results are requested only while the server settings report that pagination is
        // enabled.
        final boolean isLoadingLocked = fragment.getApp().getServerSettings().isPaginationEnabled();
        // This simplifies to totalItemCount <= lastVisibleItem + 1, so it is true once the last
        // adapter item is on screen, e.g. 20 items with 12 to 19 visible gives 8 <= 8.
        final boolean lastVisibleItemReached = (totalItemCount - firstVisibleItem) <= (lastVisibleItem
                - firstVisibleItem + 1);
        if (isLoadingLocked && lastVisibleItemReached) {
            // This can fire on every scroll step while the end stays visible, so repeated calls
            // are left to refresh() to handle.
            fragment.callbacks.refresh();
        }

        fragment.imagePreloader.preload(firstVisibleItem, lastVisibleItem);
        fragment.updateVideoPlayback(firstVisibleItem, lastVisibleItem, recyclerView.getScrollState());
    }
}
