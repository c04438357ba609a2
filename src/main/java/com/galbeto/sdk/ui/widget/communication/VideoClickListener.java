/*
 * Callback through which a tapped video message is handed, as its message object, to its handler.
 */
package com.galbeto.sdk.ui.widget.communication;

import com.galbeto.sdk.model.VideoMailMessage;

/**
 * Told when a video message is tapped.
 */
public interface VideoClickListener {
    void onVideoClicked(VideoMailMessage message);
}
