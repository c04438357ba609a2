/*
 * Base for AsyncCallback implementations that wrap another callback: the subclass receives the
 * result first and may forward it to the held callback.
 */
package com.galbeto.sdk.util;

import com.galbeto.sdk.async.AsyncCallback;

/**
 * A callback that works on a result and hands it on to the wrapped callback.
 */
public abstract class BaseAsyncCallback<T> implements AsyncCallback<T> {
    protected final AsyncCallback callback;

    protected BaseAsyncCallback(AsyncCallback callback) {
        this.callback = callback;
    }
}
