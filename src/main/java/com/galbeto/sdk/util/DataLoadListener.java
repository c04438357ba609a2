/*
 * Callback from an AsyncLoader carrying its full data together with the change that produced it.
 */
package com.galbeto.sdk.util;

/**
 * Told on the main thread whenever an AsyncLoader's data changes: the whole data, then what was
 * added and what was removed by the change.
 */
public interface DataLoadListener<T> {
    void onDataLoaded(AsyncLoader<T> loader, T data, T added, T removed);
}
