package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config: no remote service can be reached here, so nothing is ever fetched
 * and the app keeps its built-in defaults.
 */
public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean isFetched() {
        return false;
    }
}
