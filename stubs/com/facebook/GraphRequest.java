// Stand-in for the Facebook SDK's GraphRequest (not served here). executeAsync answers, on the main thread, the signed-in user's albums ("/{user}/albums":
// one album while the sign-in stand-in holds photos, none otherwise) and that album's photos
// ("/{album}/photos": id and source of each); without a token, or for any other path, the
// request fails (no JSON).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class GraphRequest {
    private static final String ALBUM_ID = "1";
    private final AccessToken token;
    private final String graphPath;
    private final Callback callback;

    /**
     * The parameters and method are dropped: every request is answered with fixed fields (id and
     * name, or id and source), whatever fields were asked for.
     */
    public GraphRequest(AccessToken token, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
        this.token = token;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void executeAsync() {
        if (callback != null) {
            final JSONObject answer = answer();
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(answer)));
        }
    }

    private JSONObject answer() {
        if (token == null || token != AccessToken.getCurrentAccessToken()) {
            return null;
        }
        List<String> sources = LoginManager.getInstance().getPhotoSources();
        JSONArray data = new JSONArray();
        try {
            if (graphPath.equals("/" + token.getUserId() + "/albums")) {
                if (!sources.isEmpty()) {
                    data.put(new JSONObject().put("id", ALBUM_ID).put("name", "Photos"));
                }
            } else if (graphPath.equals("/" + ALBUM_ID + "/photos")) {
                for (int i = 0; i < sources.size(); i++) {
                    data.put(new JSONObject().put("id", String.valueOf(100 + i)).put("source", sources.get(i)));
                }
            } else {
                return null;
            }
            return new JSONObject().put("data", data);
        } catch (JSONException e) {
            return null;
        }
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
