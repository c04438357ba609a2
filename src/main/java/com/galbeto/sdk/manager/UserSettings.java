/*
 * Read-only view of one user setting: whether traffic saving is on.
 */
package com.galbeto.sdk.manager;

/**
 * The user's choices that change how the app loads content.
 */
public interface UserSettings {
    boolean isTrafficSavingEnabled();
}
