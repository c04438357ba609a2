/*
 * Keeps the users who liked the current user as a BasicNotificationManager ordered by
 * WhoLikedMeTimeComparator and registered for CacheResetEvent. processUsers merges a fresh page
 * with what is already stored, so a user read locally stays read when a page brings them again.
 */
package com.galbeto.sdk.manager;

import android.content.Context;

import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.util.DataLoadTask;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import tn.network.core.models.data.WhoLikedMeUser;

/**
 * The users who liked the current user, newest first, as the who-liked-me pages bring them.
 */
public class WhoLikedMeManager extends BasicNotificationManager<WhoLikedMeUser> {

    public WhoLikedMeManager(Context context) {
        super(context);
        app.getEventBus().register(this, CacheResetEvent.class);
    }

    @Override
    protected Comparator<? super WhoLikedMeUser> createComparator() {
        return new WhoLikedMeTimeComparator(this);
    }

    /**
     * Hands a page of users to the task: users not stored yet keep the server's unread flag,
     * stored ones their local read state. The task stores them.
     */
    public void processUsers(List<WhoLikedMeUser> users, DataLoadTask<List<WhoLikedMeUser>> task) {
        List<WhoLikedMeUser> result = new ArrayList<WhoLikedMeUser>(users.size());
        // Locks the shared cache so it cannot change while the page is matched against it.
        // Matching uses the list's indexOf, that is WhoLikedMeUser's equals.
        synchronized (cache) {
            for (WhoLikedMeUser user : users) {
                int index = cache.indexOf(user);
                if (index >= 0) {
                    user.setUnread(cache.get(index).isUnread());
                }
                result.add(user);
            }
        }
        // The task is called after the lock is released and gets the page in the server's order.
        task.onResult(new AsyncResult<List<WhoLikedMeUser>>(result));
    }
}
