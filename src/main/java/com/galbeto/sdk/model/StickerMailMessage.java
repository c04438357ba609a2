/*
 * Creates a message in the given folder and marks it with the sticker mail type at construction.
 */
package com.galbeto.sdk.model;

import tn.network.core.models.data.chatrooms.MailType;

/**
 * A private message whose body is a sticker name.
 */
public class StickerMailMessage extends MailMessage {

    public StickerMailMessage(MailFolder folder) {
        super(folder);
        setType(MailType.STICKER);
    }
}
