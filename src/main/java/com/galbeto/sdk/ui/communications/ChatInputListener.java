package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.handler.ChatActionHandler;

/**
 * Sends input through the presenter. getDraftText returns the room id, not the typed text.
 */
class ChatInputListener extends ChatActionHandler {

    final ChatRoomFragment fragment;

    ChatInputListener(final ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextSent(String s) {
        fragment.chatPresenter.sendMessage(s);
    }

    @Override
    public String getDraftText() {
        return fragment.chatPresenter.getRoomId();
    }

    @Override
    public void onTypingChanged(int count, int after, int before) {
    }
}
