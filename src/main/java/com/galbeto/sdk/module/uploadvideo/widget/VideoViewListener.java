/*
 * Two callbacks from VideoView: one on play, the other on pause, stop or completion.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

/** Told when a VideoView starts and stops playing. */
public interface VideoViewListener {
    void onPlaybackStarted();

    void onPlaybackStopped();
}
