/*
 * Scroll listener for the search result list. On each scroll event it reads the owner's layout
 * manager to track profile impressions, request more results near the end, preload images, and
 * play or pause visible videos. It uses the owner's package-private fields, so it works only while
 * the owner's view, adapter and tracker are set up.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.support.v7.widget.RecyclerView;

class SearchResultScrollListener extends RecyclerView.OnScrollListener {

    final SearchResultListFragment owner;

    SearchResultScrollListener(SearchResultListFragment owner) {
        this.owner = owner;
    }



    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // When the scroll state changes, for example to idle, the videos now on screen are started
        // or paused.
        final int firstVisibleItem = owner.layoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItem = owner.layoutManager.findLastVisibleItemPosition();
        owner.updateVideoPlayback(firstVisibleItem, lastVisibleItem, recyclerView.getScrollState());
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final int visibleItemCount = owner.layoutManager.getItemCount();
        final int firstVisibleItem = owner.layoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItem = owner.layoutManager.findLastVisibleItemPosition();
        final int firstCompVisibleItem = owner.layoutManager.findFirstCompletelyVisibleItemPosition();
        final int lastCompVisibleItem = owner.layoutManager.findLastCompletelyVisibleItemPosition();
        owner.impressionTracker.trackPositions(firstVisibleItem, firstCompVisibleItem,
                lastVisibleItem, lastCompVisibleItem);


        // visibleItemCount holds the total item count, so the test below reduces to lastVisible +
        // 1 >= total, meaning the final item is on screen. For example, 30 items with 24..28
        // visible gives 6 <= 5, which is false. With 25..29 visible it gives 5 <= 5, so refresh is
        // requested, as long as there is more than one item.
        final int visibleItemLeft = visibleItemCount - firstVisibleItem;
        final int lastVisibleItemLevel = lastVisibleItem - firstVisibleItem;
        boolean allowCallOnEnd = owner.getApp().getSearchManager().canLoadMore()
                && !owner.isPaymentBannerShown();
        // Request more results once the end of the list has been reached
        if (allowCallOnEnd && visibleItemLeft <= lastVisibleItemLevel + 1 && visibleItemCount > 1) {
                owner.callback.refresh();
        }
        owner.saveScrollPosition();

        owner.imageLoader.preload(firstVisibleItem, lastVisibleItem);
        owner.updateVideoPlayback(firstVisibleItem, lastVisibleItem, recyclerView.getScrollState());
    }
}
