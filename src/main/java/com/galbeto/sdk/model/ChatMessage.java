/*
 * Adds the message text to the shared sender, recipient, time and unread fields.
 */
package com.galbeto.sdk.model;

/**
 * A group room message: sender, time and text.
 */
public class ChatMessage extends BaseNotification {
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
