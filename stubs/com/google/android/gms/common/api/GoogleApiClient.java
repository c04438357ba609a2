// Stand-in for Google Play services' GoogleApiClient (not served here), under the names the app
// writes: Builder.a(q|r|Api) adds callbacks, listener and API, b() builds; e() = connect,
// g() = disconnect. There is no Play services process: connecting succeeds at once and the
// callbacks run on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private final Context context;
    private final List<q> callbacks;
    private boolean connected;

    GoogleApiClient(Context context, List<q> callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return connected;
    }

    public void e() {
        if (connected) {
            return;
        }
        connected = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connected) {
                for (q callback : callbacks) {
                    callback.a(null);
                }
            }
        });
    }

    public void g() {
        connected = false;
    }

    public static class Builder {
        private final Context context;
        private final List<q> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder a(q callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder a(r listener) {
            // connecting never fails here, so the listener is never called
            return this;
        }

        public Builder a(Api api) {
            return this;
        }

        public GoogleApiClient b() {
            return new GoogleApiClient(context, callbacks);
        }
    }
}
