/*
 * Lets the list report an opened chat and finished loading to its parent.
 */
package com.galbeto.sdk.ui.communications;

public interface ChatListHost {
    void onChatOpened(CommunicationsChat chat);

    void onChatsLoaded();
}
