/*
 * When wink data finishes loading, the notification fragment rebuilds its cached items and
 * refreshes its adapter; the lists passed in are not read. Unlike VisitorsLoadListener it does not
 * remove itself afterwards.
 */
package com.galbeto.sdk.ui.fragment.account;

import com.galbeto.sdk.model.Wink;
import com.galbeto.sdk.util.AsyncLoader;
import com.galbeto.sdk.util.DataLoadListener;

import java.util.List;

class WinksLoadListener implements DataLoadListener<List<Wink>> {

    final NotificationListFragment fragment;

    WinksLoadListener(NotificationListFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onDataLoaded(final AsyncLoader<List<Wink>> loader,
                             final List<Wink> liveStreamListUsers,
                             final List<Wink> paidUsers,
                             final List<Wink> freeUsers) {
        fragment.reloadCachedItems();
        fragment.notifyAdapterChanged();
    }
}
