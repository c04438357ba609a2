/*
 * Handles swipe-list row events for the fragment. Selecting a row opens its chat unless it is
 * already the selected one. Deleting a row removes the chat and its last mail from the mail
 * manager, keyed by the chat text, which holds the user id. The parent is told the list is empty
 * only when the deleted chat was selected and no rows remain.
 */
package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.adapter.rv.swipetodelete.ChatSwipeListener;

class SwipeChatListener implements ChatSwipeListener {
    final PrivateChatListFragment fragment;

    SwipeChatListener(PrivateChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChatSelected(CommunicationsChat chat) {
        if (!chat.equals(fragment.adapter.getSelectedChat())) {
            fragment.openChat(chat);
        }
    }

    @Override
    public void onChatDeleted(CommunicationsChat chat) {
        fragment.mailManager.deleteChat(chat.getText());

        MailMessage message = fragment.mailManager.getLastMail(chat.getText());
        if (message != null) {
            fragment.mailManager.deleteMail(message);
        }
        if (chat.equals(fragment.adapter.getSelectedChat())
                && fragment.adapter.getItemCount() == 0) {
            fragment.notifyHostEmpty();
        }
    }
}
