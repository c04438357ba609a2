// Stand-in for the Facebook SDK's GraphRequest (not served here). j() is the name the app calls
// (executeAsync). There is no Graph API to reach, so each request completes on the main thread
// with a failed response (no JSON).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GraphRequest {
    private final Callback callback;

    public GraphRequest(AccessToken token, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
        this.callback = callback;
    }

    public void j() {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(null)));
        }
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
