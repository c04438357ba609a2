/*
 * Callback that receives the video source chosen in the send dialog.
 */
package com.galbeto.sdk.module.uploadvideo;

public interface VideoSourceListener {
    void onSourceSelected(VideoSource source);
}
