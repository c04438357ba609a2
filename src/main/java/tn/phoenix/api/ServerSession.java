/*
 * Keeps the install's device id, created once as a random UUID and saved in private shared
 * preferences, and the session's access token. The token is held only in memory by this class;
 * PhoenixAPI reads it before each request and replaces it on login.
 */
package tn.phoenix.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Per-install device ids and the access token of the logged-in session.
 */
public class ServerSession {
    private static final String PREFS = "tn_server_session";
    private final Context context;
    private final String deviceId;
    /**
     * Volatile because worker threads write it in authorizeFrom and other threads read it.
     */
    private volatile String accessToken;

    /**
     * The first run generates a UUID and saves it with apply, which writes in the background;
     * later runs read the saved id until the app's data is cleared.
     */
    ServerSession(Context context) {
        this.context = context;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", id).apply();
        }
        deviceId = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** The id shared by all apps of the same signer on this device: the Android id. */
    public String getDeviceIDMultisite() {
        // Looked up through the content resolver on every call, not cached.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Drops the dashes of the UUID, turning 36 characters into 32 hex digits.
     */
    public String getDeviceIDHex() {
        return deviceId.replace("-", "");
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
