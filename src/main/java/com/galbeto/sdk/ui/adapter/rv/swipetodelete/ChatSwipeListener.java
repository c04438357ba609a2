/*
 * Callback contract through which the chat list reports a chat being selected or deleted.
 */
package com.galbeto.sdk.ui.adapter.rv.swipetodelete;

import com.galbeto.sdk.ui.communications.CommunicationsChat;

public interface ChatSwipeListener {

    void onChatSelected(CommunicationsChat chat);
    void onChatDeleted(CommunicationsChat chat);
}
