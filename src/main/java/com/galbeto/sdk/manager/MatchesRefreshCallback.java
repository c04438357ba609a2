/*
 * Receives a refreshed list of matched users through a MainThreadCallback built with a Handler,
 * adds them to MatchesManager and posts a WhoLikedMeEvent.
 */
package com.galbeto.sdk.manager;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.events.WhoLikedMeEvent;

import java.util.List;

import tn.network.core.models.data.MatchesUser;

class MatchesRefreshCallback extends MainThreadCallback<List<MatchesUser>> {
    final UserManager manager;
    final MatchesManager matchesManager;

    MatchesRefreshCallback(UserManager manager, Handler handler, MatchesManager matchesManager) {
        super(handler);
        this.manager = manager;
        this.matchesManager = matchesManager;
    }

    @Override
    public void deliver(@NonNull AsyncResult<List<MatchesUser>> result) {
        final List<MatchesUser> users = result.data;
        // A null or empty list is ignored, so nothing is added and no WhoLikedMeEvent is posted.
        if (users != null && !users.isEmpty()) {
            matchesManager.addUsers(users);
            manager.app.getEventBus().post(new WhoLikedMeEvent());
        }
    }
}
