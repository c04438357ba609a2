/*
 * Lists the calls the private chat screen makes on its presenter, grouped into lifecycle, Bundle
 * state, sending and paging messages, taps on items and banners, reporting, and the options menu.
 * Each method is a command from the view, and only getMessages hands data back.
 */
package com.galbeto.sdk.chat.mailtype;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.ui.communications.ChatEntry;

import java.util.List;

/**
 * What the private chat screen asks of its presenter.
 */
public interface PresenterContract {
    void init();

    void subscribe();

    void unsubscribe();

    void onResume();

    void restoreState(Bundle args);

    void saveState(Bundle args);

    List<ChatEntry> getMessages();

    void sendText(String text);

    void sendSticker(String id);

    void loadMoreHistory();

    void scrollToBottom();

    void onChatItemViewed(ChatEntry item);

    void onChatItemClicked(ChatEntry item);

    void openChatMateProfile();

    void onImageClicked(ImageMailMessage message);

    void onVideoClicked(VideoMailMessage message);

    void onPayBannerClicked();

    void onViewSentPhotosClicked();

    void onViewSentVideosClicked();

    void onReadStatusBannerClicked();

    void closeReadStatusBanner();

    void cancelReport();

    void prepareMenu(Menu menu);

    /**
     * Returns whether the item was handled, in the same way the Android options-menu callbacks
     * report it.
     */
    boolean onMenuItemSelected(MenuItem item);
}
