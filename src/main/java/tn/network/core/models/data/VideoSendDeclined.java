/*
 * Counterpart of VideoSendApproved that carries only the video id.
 */
package tn.network.core.models.data;

import tn.network.core.models.messages.ApiMessage;

public class VideoSendDeclined extends ApiMessage {
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
