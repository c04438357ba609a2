/*
 * Adapts AsyncCallback for fragments: onResult may arrive on any thread, is reposted to the main
 * looper, and onDataLoaded runs there only if the fragment is still added at that moment.
 */
package com.galbeto.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.async.AsyncCallback;
import com.galbeto.sdk.async.AsyncResult;

/**
 * Delivers a load result on the main thread, and only while the fragment is still added.
 */
public abstract class DataLoadTask<T> implements AsyncCallback<T> {
    /**
     * One handler shared by all tasks; it posts even when onResult is already on the main thread,
     * so delivery always waits for a later message.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Fragment fragment;

    protected DataLoadTask(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(@NonNull final AsyncResult<T> result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // A null fragment means always deliver; a fragment detached before the post runs
                // drops the result without any callback.
                if (fragment == null || fragment.isAdded()) {
                    onDataLoaded(result);
                }
            }
        });
    }

    @UiThread
    protected abstract void onDataLoaded(@NonNull AsyncResult<T> result);
}
