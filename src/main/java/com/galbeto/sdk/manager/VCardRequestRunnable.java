/*
 * Runnable that requests one batch of vCards from ChatManager, logging the batch size first; it
 * uses the list given at construction and reads it when run executes.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.util.Logger;

import java.util.List;

class VCardRequestRunnable implements Runnable {
    final ChatManager chatManager;
    final List vCards;

    VCardRequestRunnable(ChatManager chatManager, List vCards) {
        this.chatManager = chatManager;
        this.vCards = vCards;
    }

    @Override
    public void run() {
        Logger.log("chatrooms_tag",
                "requestChatVCardsByBathes request vcards batch size=" + vCards.size());
        chatManager.requestVCards(vCards);
    }
}
