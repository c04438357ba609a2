/*
 * Drives one group chat room. It keeps the room id and message list, joins the room when the
 * socket connects, and requests history after the first successful join. Incoming room messages go
 * to the ChatListView. register hooks the presenter into the auth manager, event bus and chat
 * manager; unregister reverses this and clears the joined flag. Sender profiles come from the user
 * manager, or else a vCard is requested and a successful vCard reply re-resolves every message. A
 * delayed handler task shows the banner when the group chat payment variant is on and the banner
 * has not been seen.
 */
package com.galbeto.sdk.chat.mailtype;

import android.os.Bundle;
import android.os.Handler;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.chat.view.ChatListView;
import com.galbeto.sdk.events.PaidStatusGainedEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.communications.ChatEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.messages.SocketConnectedMessage;
import tn.network.core.models.rpc.ChatRoomMessage;
import tn.phoenix.api.actions.rpc.chatrooms.JoinRoomAction;
import tn.phoenix.api.actions.rpc.chatrooms.LeaveRoomAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomHistoryAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomVCardRequestAction;

public class GroupChatRoomPresenter implements ChatRoomPresenter {

    private static final String TAG = GroupChatRoomPresenter.class.getName();
    /**
     * 1000 * 60 = 60000 ms, so the banner appears one minute after scheduling; static and
     * non-final, so shared by all instances.
     */
    private static long bannerDelayMillis = 1000 * 60;
    protected List<ChatEntry> pendingMessages;
    DatingApplication application;
    /**
     * Bundle key that saveState writes roomId under and restoreState reads it from.
     */
    private final String chatIdKey = "extras_key_chat_id";
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the banner task runs
     * on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * One runnable instance, so removeCallbacks can match exactly what postDelayed queued.
     */
    private final Runnable bannerRunnable = new BannerRunnable(this);
    private ChatListView view;
    private String roomId;
    /**
     * History is inserted at index 0 and live messages are appended; getMessages hands out this
     * same list.
     */
    private List<ChatEntry> messages = new ArrayList<>();
    private boolean historyLoaded;
    /**
     * Set after a successful join, cleared by unregister; gates the history request,
     * socket-triggered joins and rejoinRoom.
     */
    private boolean joined;

    public GroupChatRoomPresenter(DatingApplication application, ChatListView view, String roomId) {
        this.application = application;
        this.view = view;
        this.roomId = roomId;
        pendingMessages = new ArrayList<>();
    }

    @Override
    public void register() {
        application.getAuthManager().registerRpcActions(this);
        application.getAuthManager().registerApiMessageHandler(this);
        application.getAuthManager().registerApiMessageHandler(this);
        application.getEventBus().register(this);
        application.getChatManager().start();
    }

    @Override
    public void unregister() {
        application.getAuthManager().unregisterRpcActions(this);
        application.getAuthManager().unregisterApiMessageHandler(this);
        application.getAuthManager().unregisterApiMessageHandler(this);
        application.getEventBus().unregister(this);
        application.getChatManager().stop();
        // Clearing this lets the next socket connection or rejoinRoom join again.
        joined = false;
    }

    //User flow
    public void onEvent(PaidStatusGainedEvent event) {
        // Leave the room; it is joined again once the leave succeeds.
        application.getEventBus().unregister(this);
        application.getAuthManager().registerRpcActions(this);
        application.getChatManager().leaveRoom(roomId);
    }

    /**
     * joined stays true across this leave and rejoin, so the following JoinRoomAction success does
     * not request history again.
     */
    private void onRPCAction(LeaveRoomAction leaveRoomAction) {
        if (leaveRoomAction.isSuccess()) {
            application.getChatManager().joinRoom(roomId);
        }
    }

    @Override
    public void sendMessage(String message) {
        // Null and empty text are dropped without tracking; whitespace-only text such as "  "
        // still passes.
        if (message != null && message.length() > 0) {
            trackClick(GATracking.Label.USER);
            application.getChatManager().sendRoomMessage(roomId, message);
            // The input is cleared right after handing the text to the chat manager, without
            // waiting for any reply.
            view.clear();
        }
    }

    @Override
    public void saveState(Bundle out) {
        // Only roomId is kept; messages, joined and historyLoaded are not saved.
        out.putString(chatIdKey, roomId);
    }

    @Override
    public void restoreState(Bundle state) {
        // A null bundle keeps the constructor's roomId; a bundle without the key sets roomId to
        // null.
        if (state != null) {
            roomId = state.getString(chatIdKey);
        }
    }

    /**
     * Unlike history replies, live messages are not filtered by room id.
     */
    private void onRPCAction(ChatRoomMessage message) {
        ChatEntry entry = ChatEntry.fromRoomMessage(message);
        resolveSender(entry);
        messages.add(entry);
        view.addItem(entry);
    }

    @Override
    public boolean isHistoryLoaded() {
        return historyLoaded;
    }

    private void onRPCAction(RoomVCardRequestAction action) {
        if (action.isSuccess()) {
            // Every message is re-resolved, not only the requested sender; entries still without a
            // profile request a vCard again.
            resolveSenders(messages);
            view.scrollToBottom();
        }
    }

    private void onRPCAction(RoomHistoryAction action) {
        // Replies for other rooms are ignored, but the progress below is still hidden.
        if (action.isSuccess() && action.getRoomId().equals(roomId)) {
            historyLoaded = true;
            List<ChatRoomMessage> roomMessages = action.getResponse().getResult().getData();
            // Reversed in place, so a reply of [c, b, a] becomes [a, b, c].
            Collections.reverse(roomMessages);
            List<ChatEntry> challengeMessages = ChatEntry.fromRoomMessages(roomMessages);
            resolveSenders(challengeMessages);
            // Placing history first keeps live messages received before it afterward: [x] plus
            // history [a, b] gives [a, b, x].
            messages.addAll(0, challengeMessages);
            view.showEmpty();
        }
        application.getEventBus().post(ProgressEvent.hideProgress(TAG));
    }

    private void onRPCAction(JoinRoomAction action) {
        if (action.isSuccess()) {
            // History is requested only on the first successful join; a failed join leaves joined
            // unchanged.
            if (!joined) {
                application.getChatManager().requestRoomHistory(roomId);
            }
            joined = true;
        }
    }

    public void onApiMessage(SocketConnectedMessage message) {
        // Each connect while not yet joined sends another join request.
        if (!joined) {
            application.getChatManager().joinRoom(roomId);
        }
    }

    private boolean isGroupChatEnabled() {
        return application.getPaymentManager().hasVariant(PaymentZone.GROUP_CHAT);
    }

    private boolean hasSeenBanner() {
        return application.getUiHelper().isDialogShown("group_chat_banner");
    }

    private void postBanner() {
        // Each call queues another run; removeCallbacks clears every pending run of this runnable.
        handler.postDelayed(bannerRunnable, bannerDelayMillis);
    }

    private void removeBannerCallbacks() {
        handler.removeCallbacks(bannerRunnable);
    }

    @Override
    public void scheduleBanner() {
        // The banner is scheduled only when the group chat payment variant is active and the
        // "group_chat_banner" dialog is not yet recorded as shown.
        if (isGroupChatEnabled() && !hasSeenBanner()) {
            postBanner();
        }
    }

    @Override
    public void cancelBanner() {
        removeBannerCallbacks();
    }

    @Override
    public void hideProgress() {
        application.getEventBus().post(ProgressEvent.hideProgress(TAG));
    }

    @Override
    public void leaveRoom() {
        application.getChatManager().leaveRoom(roomId);
    }

    @Override
    public void insertMention(ChatEntry entry) {
        if (entry != null) {
            // The click is tracked even when the entry has no sender profile.
            trackClick(GATracking.Label.MESSAGE);
            Profile profile = entry.getSenderProfile();
            if (profile != null) {
                // A login "user1" gives "@user1 ", with a trailing space.
                String quote = String.format("@%s ", profile.getLogin());
                view.showError(quote);
            }
        }
    }

    @Override
    public void openProfile(Profile profile) {
        if (profile != null) {
            application.getFragmentMediator().showProfile(profile);
        }
    }

    protected void trackClick(GATracking.Label label) {
        application.getAnalyticsManager().trackEvent(GATracking.Category.CHAT, GATracking.Action.CLICK, label);
    }

    protected void resolveSenders(List<ChatEntry> chatEntries){
        for (ChatEntry entry : chatEntries) {
            resolveSender(entry);
        }
    }

    protected void resolveSender(ChatEntry entry) {
        //Populate sender profile
        Profile senderProfile = entry.getSenderProfile();
        // A profile already on the entry is used only if it is inited; otherwise the user manager
        // is looked up by the notification's sender id.
        if (senderProfile == null || !senderProfile.isInited()) {
            senderProfile = application.getUserManager().getProfile(entry.getNotification().getSenderId());
            if (senderProfile != null && senderProfile.isInited()){
                // The sender id is rewritten from the found profile's id.
                entry.getNotification().setSenderId(senderProfile.getId());
                entry.setSenderProfile(senderProfile);
            }
        }

        //If there is no profile for entry then send request for profile
        if (senderProfile == null || !senderProfile.isInited()) {
            application.getChatManager().requestVCard(entry.getNotification().getSenderId());
        }
    }

    @Override
    public void rejoinRoom() {
        // Only runs when not joined and the auth connection is up; the progress shown here is
        // hidden by the history reply.
        if (!joined && application.getAuthManager().isConnected()) {
            application.getEventBus().post(ProgressEvent.showEnabledProgress(TAG));
            application.getChatManager().joinRoom(roomId);
            joined = false;
        }
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public List<ChatEntry> getMessages() {
        // Returns the live list, so changes by callers affect the presenter.
        return messages;
    }

    @Override
    public List<ChatEntry> getPendingMessages() {
        return pendingMessages;
    }
}
