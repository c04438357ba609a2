// Stand-in for the Facebook SDK's LoginManager (not served here). Facebook sign-in can't be had
// here: a login completes at once, on the main thread, with a token made on the device that grants
// the asked permissions to a device-made user id. That user's photos are the ones a test's own
// addPhoto call gave the stand-in (none otherwise); GraphRequest answers them.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;
    private final List<String> photoSources = new ArrayList<>();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The CallbackManager is ignored. The SDK delivers the result through its
        // onActivityResult, while here the login posts straight to this callback.
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            AccessToken current = AccessToken.getCurrentAccessToken();
            List<String> granted = new ArrayList<>(permissions);
            if (current != null) {
                granted.addAll(current.getPermissions());
            }
            AccessToken token = new AccessToken(current != null ? current.getUserId() : UUID.randomUUID().toString(), granted);
            AccessToken.setCurrentAccessToken(token);
            if (target != null) {
                target.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** Gives the signed-in Facebook user a photo (its address); a test's own call. */
    public synchronized void addPhoto(String source) {
        photoSources.add(source);
    }

    public synchronized List<String> getPhotoSources() {
        return new ArrayList<>(photoSources);
    }
}
