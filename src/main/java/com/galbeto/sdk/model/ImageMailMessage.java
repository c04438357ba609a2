/*
 * A private message that carries a photo. On parcelling, its photo goes out as one Gson JSON
 * string after the base fields, and comes back from that string after them, so the photo survives
 * the trip. A null photo is written as the JSON text "null" and read back as null.
 */
package com.galbeto.sdk.model;

import android.os.Parcel;

import tn.network.core.models.data.ImbImage;
import tn.network.core.models.data.chatrooms.MailType;
import tn.phoenix.api.GsonConfig;

/**
 * A private message carrying a photo.
 */
public class ImageMailMessage extends MailMessage {
    private ImbImage imbImage;

    public ImageMailMessage(MailFolder folder) {
        super(folder);
        setType(MailType.IMB_IMAGE);
    }

    public ImbImage getImbImage() {
        return imbImage;
    }

    public void setImbImage(ImbImage imbImage) {
        this.imbImage = imbImage;
    }

    @Override
    protected void writeContent(Parcel dest) {
        // This string is the last item written, and readContent reads it in the same place. It
        // holds because MailMessage.CREATOR rebuilds an IMB_IMAGE message as this class before it
        // reads the content.
        dest.writeString(GsonConfig.getDefault().toJson(imbImage));
    }

    @Override
    protected void readContent(Parcel in) {
        imbImage = GsonConfig.getDefault().fromJson(in.readString(), ImbImage.class);
    }
}
