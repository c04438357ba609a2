/*
 * Holds the user's matches in the inherited in-memory cache and writes every add, remove and
 * read-state change through to MatchesDao. Chat updates save the whole item list again, while a
 * cache reset empties only memory and leaves the stored rows. markAsRead changes the cached
 * instance when there is one, so screens bound to the cache see the change. loadUsers reads from
 * the database asynchronously through a listener that gets the exclusion list and the observer.
 */
package com.galbeto.sdk.manager;

import android.content.Context;

import com.galbeto.sdk.callback.ResultObserver;
import com.galbeto.sdk.database.DatabaseManager;
import com.galbeto.sdk.database.MatchesDao;
import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import tn.network.core.models.data.MatchesUser;

public class MatchesManager extends BasicNotificationManager<MatchesUser> {

    private final String TAG = MatchesManager.class.getName();

    private DatabaseManager databaseManager;
    private MatchesDao matchesDao;

    public MatchesManager(Context context) {
        super(context);
        databaseManager = app.getDatabaseManager();
        matchesDao = databaseManager.getMatchesDao();
        app.getEventBus().register(this, ChatUpdateEvent.class, CacheResetEvent.class);
    }

    /**
     * Saves the inherited items collection again so that chat-driven changes to it are stored.
     */
    public void onEvent(ChatUpdateEvent event) {
        matchesDao.saveAll(items);
    }

    /**
     * Only memory is cleared. Stored rows stay and can be reloaded through loadUsers.
     */
    public void onEvent(CacheResetEvent event) {
        cache.clear();
    }

    @Override
    public boolean addUser(MatchesUser item) {
        boolean result = false;
        if (super.addUser(item)) {
            matchesDao.save(item);
            result = true;
        }
        return result;
    }

    @Override
    public boolean addUsers(List<MatchesUser> list) {
        boolean result = false;
        if (super.addUsers(list)) {
            matchesDao.saveAll(list);
            result = true;
        }
        return result;
    }

    @Override
    public void removeUser(MatchesUser mail) {
        matchesDao.delete(mail);
        cache.remove(mail);
    }

    @Override
    public void removeUsers(List<MatchesUser> list) {
        matchesDao.deleteAll(list);
        cache.removeAll(list);
    }

    public void markAsReadAndRefresh(MatchesUser item) {
        markAsRead(item, true);
    }

    /**
     * Already-read items are left untouched. The cached instance found by equals is preferred, so
     * the shown object changes too, and the passed item is used when the cache has no match.
     * refresh false skips the change notice, so callers can batch updates.
     */
    public void markAsRead(MatchesUser item, boolean refresh) {
        MatchesUser tmp;
        if (item.isUnread()) {
            int index = cache.indexOf(item);
            if (index >= 0) {
                tmp = cache.get(index);
            } else {
                tmp = item;
            }
            try {
                tmp.setUnread(false);
                matchesDao.save(tmp);
                if (refresh) {
                    cache.notifyDataChanged();
                }
            } catch (NullPointerException e) {
                Logger.logException(e);
                Logger.log(TAG, "Can't mark mail as read, 'cause it's not in the cache list");
            }

        }
    }

    public void loadUsers(List<MatchesUser> exclude, ResultObserver<List<MatchesUser>> observer) {
        databaseManager.getMatchesDao().load(new MatchesLoadListener(this, exclude, observer));
    }

    /**
     * Returns a new list in the same order as getItems, with room for every item.
     */
    public List<MatchesUser> getUnreadUsers() {
        List<MatchesUser> users = getItems();
        List<MatchesUser> unread = new ArrayList<MatchesUser>(users.size());
        for (MatchesUser mail : users) {
            if (mail.isUnread()) {
                unread.add(mail);
            }
        }
        return unread;
    }

    @Override
    protected Comparator<MatchesUser> createComparator() {
        return new MatchesUserComparator(this);
    }

    public void removeUsersById(String id) {
        // Matches are collected first and removed afterwards, because removing from the cache
        // inside the for-each would throw ConcurrentModificationException. Every entry with the id
        // is removed.
        List<MatchesUser> toRemove = new ArrayList<MatchesUser>();
        for (MatchesUser u : cache) {
            if (u.getId().equals(id)) {
                toRemove.add(u);
            }
        }
        removeUsers(toRemove);
    }

    /**
     * Returns the first cached user with this id, or null if none matches.
     */
    public MatchesUser findUserById(String id) {
        MatchesUser user = null;
        for (MatchesUser u : cache) {
            if (u.getId().equals(id)) {
                user = u;
                break;
            }
        }
        return user;
    }
}
