/*
 * The room list is read from the answer to the latest RoomsListAction, and every request goes out
 * through the auth manager's RPC channel. vCard ids wait in pendingVCards until a LoadVCardsTask
 * on a daemon timer runs. requestVCards splits large id lists into batches posted to the main
 * thread.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import tn.network.core.models.data.chatrooms.RoomInfo;
import tn.phoenix.api.actions.rpc.chatrooms.JoinRoomAction;
import tn.phoenix.api.actions.rpc.chatrooms.LeaveRoomAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomHistoryAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomVCardRequestAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomsListAction;
import tn.phoenix.api.actions.rpc.chatrooms.SendRoomMessageAction;

/**
 * Group chat rooms over the RPC socket: the room list, joining and leaving, history, sending, and
 * the senders' vCards (gathered for a moment and asked for in batches). It also remembers the last
 * chat action for payment tracking.
 */
public class ChatManager {
    private static final int VCARD_BATCH_SIZE = 20;
    /**
     * The delay in milliseconds from requestVCard to its LoadVCardsTask.
     */
    private static final long VCARD_DELAY_MS = 300;
    /** One per application object: a late call of an earlier application (a test's) leaves this one's. */
    private static final Map<Context, ChatManager> instances = new HashMap<>();

    final DatingApplication app;
    final List<String> pendingVCards = Collections.synchronizedList(new ArrayList<String>());
    private final List<RoomInfo> rooms = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Timer vCardTimer;
    private MessageType lastAction = MessageType.READ_MESSAGE;
    private int activeRooms;
    /**
     * Volatile, so getRooms on any thread sees the latest request.
     */
    private volatile RoomsListAction lastRoomsRequest;

    public static synchronized ChatManager getInstance(Context context) {
        // Keyed by the application context, so an activity and its application get the same
        // manager.
        ChatManager instance = instances.get(context.getApplicationContext());
        if (instance == null) {
            instance = new ChatManager((DatingApplication) context.getApplicationContext());
            instances.put(context.getApplicationContext(), instance);
        }
        return instance;
    }

    ChatManager(DatingApplication app) {
        this.app = app;
        app.getAuthManager().registerRpcActions(this);
    }

    /**
     * A room screen is shown: the socket must be up.
     */
    public void start() {
        // Counts the room screens shown; the connect call is repeated on every start.
        activeRooms++;
        app.getAuthManager().connectRpc();
    }

    public void stop() {
        // The count never drops below zero, so a stop without a matching start is ignored.
        if (activeRooms > 0) activeRooms--;
    }

    public boolean isChatRoomsEnabled() {
        return true;
    }

    public boolean isSingleRoomMode() {
        // With no rooms this is false, and the title falls back to the generic string.
        return getRooms().size() == 1;
    }

    public String getChatRoomTitle() {
        List<RoomInfo> list = getRooms();
        return list.size() == 1 ? list.get(0).getTitle() : app.getString(StringResources.chat_action_chat_rooms);
    }

    /**
     * The rooms of the last answered list request (read from the answer itself, so a screen told
     * of the same answer before this manager already sees them).
     */
    public List<RoomInfo> getRooms() {
        // The field is read once, so a request that is replaced meanwhile cannot mix into this
        // call.
        RoomsListAction last = lastRoomsRequest;
        if (last != null) {
            // Re-applies the last answer; an answer that is not a success changes nothing, so the
            // previous rooms stay.
            onRPCAction(last);
        }
        synchronized (rooms) {
            return new ArrayList<>(rooms);
        }
    }

    public void requestRooms() {
        // Replaces the previous request, so only this one is re-read by getRooms.
        lastRoomsRequest = new RoomsListAction();
        app.getAuthManager().sendRpcAction(lastRoomsRequest);
    }

    public void onRPCAction(RoomsListAction action) {
        // A failure or null data keeps the old rooms rather than emptying them.
        if (action.isSuccess() && action.getResponse().getResult().getData() != null) {
            synchronized (rooms) {
                // Clearing and refilling happen under the lock, so a reader never sees a
                // half-filled list.
                rooms.clear();
                rooms.addAll(action.getResponse().getResult().getData());
            }
        }
    }

    public void joinRoom(String roomId) {
        app.getAuthManager().sendRpcAction(new JoinRoomAction(roomId));
    }

    public void leaveRoom(String roomId) {
        app.getAuthManager().sendRpcAction(new LeaveRoomAction(roomId));
    }

    public void requestRoomHistory(String roomId) {
        app.getAuthManager().sendRpcAction(new RoomHistoryAction(roomId));
    }

    public void sendRoomMessage(String roomId, String text) {
        app.getAuthManager().sendRpcAction(new SendRoomMessageAction(roomId, text));
    }

    /**
     * Queues the user for the next vCard batch, sent a moment later by LoadVCardsTask.
     */
    public void requestVCard(String userId) {
        // Null ids and ids already queued are ignored.
        if (userId == null || pendingVCards.contains(userId)) return;
        pendingVCards.add(userId);
        synchronized (this) {
            // The timer is created on first use as a daemon, so it never keeps the process alive.
            if (vCardTimer == null) vCardTimer = new Timer("vcards", true);
            // Every new id schedules another task: three ids queued within the delay mean three
            // tasks, with all three ids in pendingVCards.
            vCardTimer.schedule(new LoadVCardsTask(this), VCARD_DELAY_MS);
        }
    }

    /**
     * Asks for the users' vCards, in batches of at most VCARD_BATCH_SIZE.
     */
    public void requestVCards(List<String> userIds) {
        List<String> ids = new ArrayList<>(userIds);
        // Up to 20 ids are sent at once on the calling thread; an empty list sends nothing.
        if (ids.size() <= VCARD_BATCH_SIZE) {
            if (!ids.isEmpty()) app.getAuthManager().sendRpcAction(new RoomVCardRequestAction(ids));
            return;
        }
        // Larger lists are split: 45 ids become the batches 0-19, 20-39 and 40-44, each posted to
        // the main thread.
        for (int i = 0; i < ids.size(); i += VCARD_BATCH_SIZE) {
            // subList is a view of ids, and copying it detaches each batch.
            List<String> batch = new ArrayList<>(ids.subList(i, Math.min(ids.size(), i + VCARD_BATCH_SIZE)));
            handler.post(new VCardRequestRunnable(this, batch));
        }
    }

    public void setPendingAction(MessageType action) {
        lastAction = action;
    }

    public MessageType getLastAction() {
        return lastAction;
    }
}
