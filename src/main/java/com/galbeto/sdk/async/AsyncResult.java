/*
 * Wraps a load's data in a final field; the data itself may be null.
 */
package com.galbeto.sdk.async;

/**
 * The outcome of a background load: the loaded data, null when there is none.
 */
public class AsyncResult<T> {
    public final T data;

    public AsyncResult(T data) {
        this.data = data;
    }
}
