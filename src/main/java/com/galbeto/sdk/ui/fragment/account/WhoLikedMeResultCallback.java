/*
 * Handles, on the UI thread, the result of the manager's processUsers. A non-empty list is added
 * to the manager, and in every case the fragment then reloads its list from the manager. The
 * caller passes the same fragment both as the typed reference and as the plain Fragment given to
 * the superclass.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.manager.WhoLikedMeManager;
import com.galbeto.sdk.util.DataLoadTask;

import java.util.List;

import tn.network.core.models.data.WhoLikedMeUser;

class WhoLikedMeResultCallback extends DataLoadTask<List<WhoLikedMeUser>> {

    final WhoLikedMeFragment fragmentRef;
    final WhoLikedMeManager manager;

    WhoLikedMeResultCallback(WhoLikedMeFragment fragment, Fragment _fragmentRef, WhoLikedMeManager managerRef) {
        super(_fragmentRef);
        fragmentRef = fragment;
        manager = managerRef;
    }

    @Override
    @UiThread
    public void onDataLoaded(@NonNull AsyncResult<List<WhoLikedMeUser>> result) {
        List<WhoLikedMeUser> whoLikedMeUsers = result.data;
        if (whoLikedMeUsers != null && !whoLikedMeUsers.isEmpty())
            manager.addUsers(whoLikedMeUsers);
        fragmentRef.reloadData();
    }
}
