/*
 * One callback, fired by VideoPreview after it hides itself.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

/** Told when a VideoPreview hides after its playback ends or stops. */
public interface VideoPreviewListener {
    void onVideoPreviewHidden();
}
