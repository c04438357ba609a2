package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.handler.ChatActionHandler;

/**
 * Sends input through the presenter. getInputText returns the room id, not the typed text.
 */
class ChatInputListener extends ChatActionHandler {

    final ChatRoomFragment fragment;

    ChatInputListener(final ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void sendMessage(String s) {
        fragment.chatPresenter.sendMessage(s);
    }

    @Override
    public String getInputText() {
        return fragment.chatPresenter.getRoomId();
    }

    @Override
    public void onTextChanged(int count, int after, int before) {
    }
}
