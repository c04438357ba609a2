package com.galbeto.sdk.handlers;

/**
 * What the chat composer (SenderSection) hands to its chat: text to send, typing, photo and video
 * requests, a picked sticker.
 */
public abstract class ChatActionHandler {

    public abstract void onTextSent(String text);

    public abstract String getDraftText();

    public void onTypingChanged(int start, int before, int count) {
    }

    public void onSendPhotoRequested() {
    }

    public void onSendVideoRequested() {
    }

    /**
     * A sticker was picked: its name.
     */
    public void onTextDraftChanged(String newText) {
    }
}
