/*
 * Single callback that gets true when the app comes forward and false when it goes back.
 */
package com.galbeto.sdk.listener;

/**
 * Told by DatingApplication when the app moves between foreground and background.
 */
public interface AppListener {
    void onForegroundChanged(boolean inForeground);
}
