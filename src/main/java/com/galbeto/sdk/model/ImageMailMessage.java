/*
 * A mail message whose content is an image; its type is IMB_IMAGE from construction on.
 */
package com.galbeto.sdk.model;

import tn.network.core.models.data.ImbImage;
import tn.network.core.models.data.chatrooms.MailType;

/**
 * A private message carrying a photo.
 */
public class ImageMailMessage extends MailMessage {
    private ImbImage imbImage;

    public ImageMailMessage(MailFolder folder) {
        super(folder);
        // Set here so a message built directly has the same type as one made by
        // MailMessage.create.
        setType(MailType.IMB_IMAGE);
    }

    public ImbImage getImbImage() {
        return imbImage;
    }

    public void setImbImage(ImbImage imbImage) {
        this.imbImage = imbImage;
    }
}
