/*
 * Async callback that copies the loaded match list, drops the excluded entries and passes the rest
 * to the observer.
 */
package com.galbeto.sdk.manager;

import android.support.annotation.NonNull;

import com.galbeto.sdk.async.AsyncCallback;
import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.callback.ResultObserver;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.MatchesUser;

/**
 * Hands the stored matches, less the excluded ones, to the observer.
 */
class MatchesLoadListener implements AsyncCallback<List<MatchesUser>> {
    final MatchesManager manager;
    final List<MatchesUser> exclude;
    final ResultObserver<List<MatchesUser>> observer;

    MatchesLoadListener(MatchesManager manager, List<MatchesUser> exclude, ResultObserver<List<MatchesUser>> observer) {
        this.manager = manager;
        this.exclude = exclude;
        this.observer = observer;
    }

    @Override
    public void onResult(@NonNull AsyncResult<List<MatchesUser>> result) {
        // The data is copied so removeAll leaves the result's own list unchanged. A null exclude
        // list removes nothing. removeAll matches by equals, so every copy of an excluded match is
        // dropped.
        List<MatchesUser> users = new ArrayList<>(result.data);
        if (exclude != null) {
            users.removeAll(exclude);
        }
        observer.onResult(users);
    }
}
