/*
 * Creates a message in the given folder marked with the video mail type; the video itself is
 * attached afterwards through setImbVideo and stays null until then.
 */
package com.galbeto.sdk.model;

import tn.network.core.models.data.ImbVideo;
import tn.network.core.models.data.chatrooms.MailType;

/**
 * A private message carrying a video.
 */
public class VideoMailMessage extends MailMessage {
    private ImbVideo imbVideo;

    public VideoMailMessage(MailFolder folder) {
        super(folder);
        setType(MailType.IMB_VIDEO);
    }

    public ImbVideo getImbVideo() {
        return imbVideo;
    }

    public void setImbVideo(ImbVideo imbVideo) {
        this.imbVideo = imbVideo;
    }
}
