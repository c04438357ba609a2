/*
 * setData replaces the value at once on the calling thread but posts listener calls to the main
 * looper, so getData can return newer data than listeners have seen. The copy-on-write list lets
 * listeners add or remove themselves during a notification without disturbing the loop that is
 * running.
 */
package com.galbeto.sdk.util;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds data that changes over time and tells its listeners about each change on the main thread.
 */
public class AsyncLoader<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<DataLoadListener<T>> listeners = new CopyOnWriteArrayList<>();
    private volatile T data;

    public AsyncLoader(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void addListener(DataLoadListener<T> listener) {
        // A listener already present is not added again, so it is called once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DataLoadListener<T> listener) {
        listeners.remove(listener);
    }

    public void setData(final T newData, final T added, final T removed) {
        data = newData;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DataLoadListener<T> listener : listeners) {
                    // Each post carries the values from its own setData call, so listeners see
                    // every change in order even after data has moved on.
                    listener.onDataLoaded(AsyncLoader.this, newData, added, removed);
                }
            }
        });
    }
}
