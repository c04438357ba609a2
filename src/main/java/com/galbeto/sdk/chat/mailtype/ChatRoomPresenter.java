/*
 * Contract for a chat room screen's presenter. It covers hooking into and out of the app's
 * services and saving the room across state restores. It also covers user actions, banner and
 * progress control, and leaving or rejoining the room. The view reads the room id and message
 * lists back through its accessors.
 */
package com.galbeto.sdk.chat.mailtype;

import android.os.Bundle;

import com.galbeto.sdk.ui.communications.ChatEntry;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public interface ChatRoomPresenter {

    //Component Lifecycle
    void register();
    /**
     * saveState and restoreState pair up through a Bundle so the same room can be reopened after
     * the component is recreated.
     */
    void saveState(Bundle out);
    void restoreState(Bundle state);
    void unregister();

    //User interactions
    void sendMessage(String message);
    void insertMention(ChatEntry entry);
    void openProfile(Profile sender);

    //Data flow control
    boolean isHistoryLoaded();

    //Methods to maintain UI state
    void scheduleBanner();
    void cancelBanner();
    void hideProgress();
    void leaveRoom();
    void rejoinRoom();


    //For view manipulation
    String getRoomId();
    List<ChatEntry> getMessages();
    List<ChatEntry> getPendingMessages();

}
