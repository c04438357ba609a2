/*
 * Receives a chosen chat in place of the default chat opening.
 */
package com.galbeto.sdk.ui.chat;

import com.galbeto.sdk.ui.communications.CommunicationsChat;

public interface ChatSelectionListener {
    void onChatSelected(CommunicationsChat chat);
}
