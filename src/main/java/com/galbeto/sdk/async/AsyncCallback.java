/*
 * Receives a load's outcome; the wrapper is annotated non-null, but its data may still be null.
 */
package com.galbeto.sdk.async;

import android.support.annotation.NonNull;

public interface AsyncCallback<T> {
    void onResult(@NonNull AsyncResult<T> result);
}
