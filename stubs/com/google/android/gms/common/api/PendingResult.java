// Stand-in for Google Play services' PendingResult (not served here): holds a result that is
// already there and hands it to the callback on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback, long time, TimeUnit unit) {
        // The timeout is ignored, as the result is already there.
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
