/*
 * A generic single-method callback that is handed one result of type T.
 */
package com.galbeto.sdk.callback;

public interface ResultObserver<T> {
    void onResult(T result);
}
