/*
 * Operations a private mail screen offers to its controller: reading sender and chat state,
 * showing mail, video mail and profile content, toggling progress, send, empty and refresh
 * indicators, moving through and clearing its message list, and reporting whether it is still
 * attached before it is finished.
 */
package com.galbeto.sdk.chat.view;

import com.galbeto.sdk.model.ChatReadRestriction;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.ui.communications.PrivateChatAdapter;
import com.galbeto.sdk.ui.widget.SenderSection;

import tn.network.core.models.data.profile.Profile;

public interface MailView {

    SenderSection getSenderSection();

    boolean isChatEnabled();

    void setUnreadCount(int unreadCount);

    void setReadRestriction(ChatReadRestriction restriction);

    void showMailMessage(MailMessage message);

    void showVideoMailMessage(VideoMailMessage message);

    void showProfile(Profile profile);

    void setProgressVisible(boolean progressVisible);

    void scrollToPosition(int firstItemPosition);

    void setSendEnabled(boolean enabled);

    void setEmptyVisible(boolean emptyVisible);

    void setRefreshing(boolean refreshing);

    void clearMessages();

    void hideKeyboard();

    void loadMore();

    void markAllRead();

    PrivateChatAdapter getAdapter();

    void showLoading();

    void hideLoading();

    void notifyDataChanged();

    boolean isAttached();

    void finishView();
}
