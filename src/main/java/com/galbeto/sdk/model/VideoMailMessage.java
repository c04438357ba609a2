/*
 * A private message that carries a video. It is parcelled like the photo message: the video is
 * written as one Gson JSON string after the base fields, and is read back from that string after
 * them.
 */
package com.galbeto.sdk.model;

import android.os.Parcel;

import tn.network.core.models.data.ImbVideo;
import tn.network.core.models.data.chatrooms.MailType;
import tn.phoenix.api.GsonConfig;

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

    @Override
    protected void writeContent(Parcel dest) {
        // This string is the last item in the parcel, and it is only read back correctly if
        // CREATOR rebuilds the message as this class, which it does for IMB_VIDEO.
        dest.writeString(GsonConfig.getDefault().toJson(imbVideo));
    }

    @Override
    protected void readContent(Parcel in) {
        imbVideo = GsonConfig.getDefault().fromJson(in.readString(), ImbVideo.class);
    }
}
