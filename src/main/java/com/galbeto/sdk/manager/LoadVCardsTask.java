/*
 * Timer task that flushes ChatManager's pending vCard list into one request.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.util.Logger;

import java.util.TimerTask;

class LoadVCardsTask extends TimerTask {
    final ChatManager chatManager;

    LoadVCardsTask(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public void run() {
        Logger.log("chatrooms_tag", "loadVCardsTask size=" + chatManager.pendingVCards.size());
        if (!chatManager.pendingVCards.isEmpty()) {
            chatManager.app
                    .getChatManager()
                    .requestVCards(chatManager.pendingVCards);
            // Clearing after the request keeps the next timer run from asking for the same entries
            // again; an empty list sends nothing.
            chatManager.pendingVCards.clear();
        }
    }
}
