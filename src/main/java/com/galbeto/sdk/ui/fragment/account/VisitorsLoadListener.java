/*
 * When visitor data finishes loading, the notification fragment rebuilds its cached items and
 * refreshes its adapter; the three lists passed in are not read. It then removes the fragment's
 * visitorsObserver from the visitors manager, so later visitor loads no longer reach the fragment
 * through it.
 */
package com.galbeto.sdk.ui.fragment.account;

import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.util.AsyncLoader;
import com.galbeto.sdk.util.DataLoadListener;

import java.util.List;

class VisitorsLoadListener implements DataLoadListener<List<Visitor>> {

    final NotificationListFragment fragment;

    VisitorsLoadListener(NotificationListFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onDataLoaded(final AsyncLoader<List<Visitor>> loader,
                             final List<Visitor> liveStreamListUsers,
                             final List<Visitor> paidUsers,
                             final List<Visitor> freeUsers) {
        fragment.reloadCachedItems();
        fragment.notifyAdapterChanged();
        fragment.getApp().getVisitorsManager().removeListener(fragment.visitorsObserver);
    }
}
