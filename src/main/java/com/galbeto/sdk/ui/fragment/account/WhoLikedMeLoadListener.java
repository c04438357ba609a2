/*
 * When the who-liked-me manager reports loaded data, the fragment refills its user list from the
 * manager and refreshes the grid, empty view and count; the three lists passed in are not read.
 * The fragment registers it only between onStart and onStop.
 */
package com.galbeto.sdk.ui.fragment.account;

import java.util.List;

import com.galbeto.sdk.util.AsyncLoader;
import com.galbeto.sdk.util.DataLoadListener;

import tn.network.core.models.data.WhoLikedMeUser;

class WhoLikedMeLoadListener implements DataLoadListener<List<WhoLikedMeUser>> {

    final WhoLikedMeFragment fragment;

    WhoLikedMeLoadListener(WhoLikedMeFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onDataLoaded(AsyncLoader<List<WhoLikedMeUser>> loader,
                             List<WhoLikedMeUser> liveStreamListUsers,
                             List<WhoLikedMeUser> paidUsers,
                             List<WhoLikedMeUser> freeUsers) {
        fragment.loadUsers();
        fragment.notifyDataChanged();
    }
}
