/*
 * Async callback base that moves results onto the thread of the given Handler: onResult may arrive
 * on any thread, and CallbackRunnable later calls deliver on the handler's thread.
 */
package com.galbeto.sdk.manager;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.galbeto.sdk.async.AsyncCallback;
import com.galbeto.sdk.async.AsyncResult;

public abstract class MainThreadCallback<S> implements AsyncCallback<S> {
    private final Handler handler;

    protected MainThreadCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onResult(@NonNull AsyncResult<S> asyncResult) {
        CallbackRunnable runnable = new CallbackRunnable(this, asyncResult);

        handler.post(runnable);
    }

    @UiThread
    protected abstract void deliver(@NonNull AsyncResult<S> result);
}
