/*
 * Every add goes through ItemCache.addAll, which matches items by equals and drops duplicates.
 * After every change the list is re-sorted and a snapshot goes to the AsyncLoader, whose listeners
 * receive it. The list object itself is the lock for every compound step, the same monitor that
 * ItemCache's synchronized methods use.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.async.AsyncCallback;
import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.model.BaseNotification;
import com.galbeto.sdk.util.AsyncLoader;
import com.galbeto.sdk.util.DataLoadListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tn.network.core.models.data.MatchesUser;

/**
 * Keeps one kind of user notification (winks, visitors, matches, ...) in memory, newest first as
 * the subclass's comparator orders them, and tells its listeners on the main thread after each
 * change. items, cache and notifications are one list under the names the subclasses use.
 */
public abstract class BasicNotificationManager<T> {

    protected final DatingApplication app;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final ItemCache cache = new ItemCache();
    /**
     * These are the same object as cache, so a change made under any of the three names shows
     * under all of them.
     */
    protected final ItemCache items = cache;
    protected final ItemCache notifications = cache;
    /**
     * Holds the snapshot that listeners receive; it starts as an empty list.
     */
    private final AsyncLoader<List<T>> loader = new AsyncLoader<List<T>>(Collections.<T>emptyList());

    protected BasicNotificationManager(Context context) {
        // Accepts the application itself or any context of it; the application must be a
        // DatingApplication, or the cast fails.
        app = (DatingApplication) (context instanceof DatingApplication ? context : context.getApplicationContext());
    }

    /** The stored items, ordered by the comparator. */
    public class ItemCache extends ArrayList<T> {

        @Override
        public synchronized boolean addAll(Collection<? extends T> c) {
            boolean changed = false;
            for (T item : c) {
                if (!contains(item)) {
                    add(item);
                    changed = true;
                }
            }
            // With no change there is no re-sort and no listener call.
            if (changed) {
                notifyDataChanged();
            }
            return changed;
        }

        /** Sorts the items and hands a copy of them to the listeners. */
        public synchronized void notifyDataChanged() {
            // The comparator is requested on every change; a null comparator keeps insertion
            // order.
            Comparator<? super T> comparator = createComparator();
            if (comparator != null) {
                Collections.sort(this, comparator);
            }
            // Listeners get a copy, so later edits of the cache never alter what they received.
            loader.setData(new ArrayList<T>(this), null, null);
        }
    }

    protected abstract Comparator<? super T> createComparator();

    /** A logout forgets the user's items (subclasses register for it). */
    public void onEvent(CacheResetEvent event) {
        synchronized (cache) {
            cache.clear();
            cache.notifyDataChanged();
        }
    }

    public boolean addUser(T item) {
        // Returns true only when the item was not stored yet.
        return cache.addAll(Collections.singletonList(item));
    }

    public boolean addUsers(List<T> list) {
        return cache.addAll(list);
    }

    public void removeUser(T item) {
        removeUsers(Collections.singletonList(item));
    }

    public void removeUsers(List<T> list) {
        // ItemCache does not synchronize removeAll, so the cache's own monitor is taken here, the
        // same one its synchronized methods use.
        synchronized (cache) {
            if (cache.removeAll(list)) {
                cache.notifyDataChanged();
            }
        }
    }

    /** A copy of the stored items. */
    public List<T> getItems() {
        synchronized (cache) {
            return new ArrayList<T>(cache);
        }
    }

    public void addListener(DataLoadListener<List<T>> listener) {
        loader.addListener(listener);
    }

    public void removeListener(DataLoadListener<List<T>> listener) {
        loader.removeListener(listener);
    }

    /**
     * Stores the received items that are not stored yet and hands just those new ones to the
     * callback; the ones already stored keep their local state (e.g. read).
     */
    public void saveNotifications(List<T> list, AsyncCallback<List<T>> callback) {
        // An item repeated in list goes to fresh once and to known after that: with x stored, [x,
        // y, y] gives known [x, y] and fresh [y].
        List<T> known = new ArrayList<T>();
        List<T> fresh = new ArrayList<T>();
        synchronized (cache) {
            for (T item : list) {
                (cache.contains(item) || fresh.contains(item) ? known : fresh).add(item);
            }
        }
        // Both callbacks run now, on this thread. The first gets the fresh items; the second gets
        // the known ones, a copy of the whole list and the caller's callback.
        new NotificationAddCallback(this).onResult(new AsyncResult<List<T>>(fresh));
        new NotificationRemoveCallback(this, new ArrayList<T>(list), callback).onResult(new AsyncResult<List<T>>(known));
    }

    /**
     * Puts the unread ones of newly received items in the status bar while the app is in the
     * background; in front, the activities list and the menu counter show them.
     */
    public void showNotifications(List<T> list) {
        if (app.isInForeground()) {
            return;
        }
        for (T item : list) {
            // Only BaseNotification items can reach the status bar; MatchesUser items never do.
            if (item instanceof BaseNotification && isUnread(item)) {
                app.getNotificationManager().showActivityNotification((BaseNotification) item);
            }
        }
    }

    /** Marks the stored copy of the item read and tells the listeners. */
    public void markAsRead(T item) {
        markAllAsRead(Collections.singletonList(item));
    }

    public void markAllAsRead(List<T> list) {
        boolean changed = false;
        synchronized (cache) {
            for (T item : list) {
                int index = cache.indexOf(item);
                // The read flag goes on the stored object, since that is the one listeners hold.
                // An item that is not stored is marked itself and still counts as a change.
                T stored = index >= 0 ? cache.get(index) : item;
                if (isUnread(stored)) {
                    setRead(stored);
                    changed = true;
                }
            }
            if (changed) {
                cache.notifyDataChanged();
            }
        }
    }

    /**
     * Items of any type other than BaseNotification and MatchesUser are never unread.
     */
    protected boolean isUnread(T item) {
        return item instanceof BaseNotification ? ((BaseNotification) item).isUnread()
                : item instanceof MatchesUser && ((MatchesUser) item).isUnread();
    }

    protected void setRead(T item) {
        if (item instanceof BaseNotification) {
            ((BaseNotification) item).setUnread(false);
        } else if (item instanceof MatchesUser) {
            ((MatchesUser) item).setUnread(false);
        }
    }
}
