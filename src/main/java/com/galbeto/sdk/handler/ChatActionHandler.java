package com.galbeto.sdk.handler;

/**
 * Receives what the chat composer (SenderSection) does; each method does nothing unless overridden.
 */
public abstract class ChatActionHandler {
    public void onTextSent(String text) {
    }

    public void onTypingChanged(int start, int before, int count) {
    }

    public void onSendPhotoRequested() {
    }

    public void onSendVideoRequested() {
    }

    /** The composer hands on the name of a sticker picked in its emoji panel. */
    public void onTextDraftChanged(String text) {
    }

    public String getDraftText() {
        return null;
    }
}
