/*
 * Data listener that keeps its NotificationListFragment. Every load event triggers a cache reload
 * and then an adapter notify.
 */
package com.galbeto.sdk.ui.fragment.account;

import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.util.AsyncLoader;
import com.galbeto.sdk.util.DataLoadListener;

import java.util.List;

/**
 * Reloads the activities list whenever the notifications change.
 */
class ItemsLoadListener implements DataLoadListener<List<NotificationData>> {

    final NotificationListFragment fragment;

    ItemsLoadListener(NotificationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(AsyncLoader<List<NotificationData>> loader, List<NotificationData> data,
                             List<NotificationData> added, List<NotificationData> removed) {
        // The delivered, added and removed lists are all ignored. Items are reloaded from the
        // cache before the notify, so the adapter sees them.
        fragment.reloadCachedItems();
        fragment.notifyAdapterChanged();
    }
}
