/*
 * Single paging callback with no arguments; the listener decides what to load next.
 */
package com.galbeto.sdk.listeners;

/**
 * Told when a list reached its end and the next page should load.
 */
public interface ChatDataListener {
    void onLoadMore();
}
