/*
 * Holds no state: the constructor ignores the application it receives.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.DatingApplication;

/**
 * The application's settings cache. The app only creates it (DatingApplication.getSettingsCache);
 * no member of it is used.
 */
public class SettingsCache {
    public SettingsCache(DatingApplication app) {
    }
}
