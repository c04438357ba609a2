/*
 * Adds the video's id and its attributes to ApiMessage. It reuses the PhotoAttributes type that
 * photos use for their level.
 */
package tn.network.core.models.data;

import tn.network.core.models.messages.ApiMessage;

/**
 * Server push: a video sent in a private chat was approved.
 */
public class VideoSendApproved extends ApiMessage {
    private String videoId;
    private PhotoAttributes attributes;

    public String getVideoId() {
        return videoId;
    }

    public PhotoAttributes getAttributes() {
        return attributes;
    }
}
