/*
 * Operations a chat list screen exposes for showing entries and errors, clearing, showing an empty
 * state and scrolling to the end.
 */
package com.galbeto.sdk.chat.view;

import com.galbeto.sdk.ui.communications.ChatEntry;

public interface ChatListView {

    void showError(String error);

    void addItem(ChatEntry entry);

    void clear();

    void showEmpty();

    void scrollToBottom();
}
