/*
 * Every server answer (a sent message, history, updates, read status) flows into merge. merge
 * converts the messages, keeps read state one-way and writes only changed messages to
 * MessagesStorage. The map is the lock for every read and write of mails, and the query methods
 * work on snapshots from getMails. Listeners hear only about messages new to the map, while
 * MessagesChangedEvent also covers read changes.
 */
package com.galbeto.sdk.manager;

import android.content.Context;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.events.MessagesChangedEvent;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.MailMessage.MailFolder;
import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.ui.communications.MessageSource;
import com.galbeto.sdk.async.AsyncCallback;
import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.util.DataLoadListener;
import com.galbeto.sdk.util.DataLoadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tn.network.core.models.data.ChatHistoryActionData;
import tn.network.core.models.data.MailMessagePhoenix;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.chatrooms.MailType;
import tn.phoenix.api.actions.ChatHistoryAction;
import tn.phoenix.api.actions.ChatUpdatesAction;
import tn.phoenix.api.actions.DeleteChatAction;
import tn.phoenix.api.actions.ReadStatusAction;
import tn.phoenix.api.actions.SendMessageAction;

/**
 * The private mail store: every private message the server sent for the current user, kept by id.
 * It sends new messages, merges each history answer into memory and MessagesStorage, tells its
 * listeners about new mail and posts MessagesChangedEvent when a conversation changed.
 */
public class ChatStatusManager {
    /** One per application object: a late call of an earlier application (a test's) leaves this one's. */
    private static final Map<Context, ChatStatusManager> instances = new HashMap<>();

    private final DatingApplication app;
    /**
     * Keyed by message id in order of first arrival; putting an id that already exists keeps its
     * position.
     */
    private final Map<String, MailMessage> mails = new LinkedHashMap<>();
    /**
     * Copy-on-write, so a listener may add or remove listeners while it is being notified.
     */
    private final List<DataLoadListener<List<MailMessage>>> listeners = new CopyOnWriteArrayList<>();

    public static synchronized ChatStatusManager getInstance(Context context) {
        // Keyed by the application context, so every context of one application gets the same
        // store.
        ChatStatusManager instance = instances.get(context.getApplicationContext());
        if (instance == null) {
            instance = new ChatStatusManager((DatingApplication) context.getApplicationContext());
            instances.put(context.getApplicationContext(), instance);
        }
        return instance;
    }

    ChatStatusManager(DatingApplication app) {
        this.app = app;
        app.getAuthManager().register(this);
        app.getEventBus().register(this);
    }

    /**
     * Logout: the mail of the user who left is forgotten, in memory and on the device, with the read restrictions of
     * their chats.
     */
    public void onEvent(CacheResetEvent event) {
        // Memory is cleared first, then the stored messages and the restrictions.
        clear();
        app.getDatabaseManager().getMessagesStorage().deleteAll();
        app.getDatabaseManager().getRestrictionStorage().deleteAll();
    }

    public void sendMessage(MailMessage message, MessageSource source) {
        // The send is recorded for payment tracking before the message goes out; media and sticker
        // sends do not record it.
        app.getChatManager().setPendingAction(MessageType.SEND_MESSAGE);
        // A DEFAULT message sent from the chat screen goes out as CHAT; every other type and
        // source keeps the message's own type.
        MailType type = source == MessageSource.CHAT && message.getType() == MailType.DEFAULT
                ? MailType.CHAT : message.getType();
        send(message, type);
    }

    public void sendMediaMessage(MailMessage message) {
        send(message, message.getType());
    }

    public void sendSticker(MailMessage message) {
        send(message, MailType.STICKER);
    }

    private void send(MailMessage message, MailType type) {
        // Only the recipient, the type and the body go to the server.
        app.getAuthManager().sendAction(new SendMessageAction(message.getRecipientId(), type, message.getBody()));
    }

    public void onServerAction(SendMessageAction action) {
        // The server's echo of the sent message is merged at once, so it appears without waiting
        // for a history update; a failure adds nothing.
        if (action.isSuccess() && action.getResponse().getData() != null) {
            List<MailMessagePhoenix> sent = new ArrayList<>();
            sent.add(action.getResponse().getData());
            merge(sent);
        }
    }

    public void onServerAction(ChatHistoryAction action) {
        // A failed answer becomes null, which mergeHistory skips.
        mergeHistory(action.isSuccess() ? action.getResponse() : null);
    }

    public void onServerAction(ChatUpdatesAction action) {
        mergeHistory(action.isSuccess() ? action.getResponse() : null);
    }

    public void onServerAction(ReadStatusAction action) {
        mergeHistory(action.isSuccess() ? action.getResponse() : null);
    }

    private void mergeHistory(ServerResponse<ChatHistoryActionData> response) {
        // A missing response, missing data or missing message list means there is nothing to
        // merge.
        if (response != null && response.getData() != null && response.getData().getMessages() != null) {
            merge(response.getData().getMessages());
        }
    }

    /**
     * Stores the messages that are new or changed (read state; once read a message stays read, as
     * answers arrive in any order), tells the listeners about the new
     * ones and posts MessagesChangedEvent when anything changed.
     */
    private void merge(List<MailMessagePhoenix> received) {
        List<MailMessage> changed = new ArrayList<>();
        List<MailMessage> added = new ArrayList<>();
        synchronized (mails) {
            // Conversion runs inside the lock, so each batch is merged whole before another one
            // starts.
            for (MailMessage m : convertMails(received)) {
                MailMessage known = mails.get(m.getId());
                // Example: the stored copy is read and the received one is unread. The received
                // one is set to read, both flags now match, and it is stored but neither saved nor
                // announced.
                if (known != null && !known.isUnread()) {
                    m.setUnread(false); // read is one-way: an answer built before the read keeps it read
                }
                if (known == null) {
                    added.add(m);
                    changed.add(m);
                } else if (known.isUnread() != m.isUnread()) {
                    changed.add(m);
                }
                // The received object always replaces the stored one and keeps its map position.
                mails.put(m.getId(), m);
            }
        }
        // When nothing is new or changed, there is no storage write, no listener call and no
        // event.
        if (changed.isEmpty()) {
            return;
        }
        // Storage receives only the changed messages, and only after the lock is released.
        app.getDatabaseManager().getMessagesStorage().saveMessages(changed);
        if (!added.isEmpty()) {
            // Listeners hear only about new messages; a read change alone reaches screens through
            // the event.
            notifyListeners(added);
        }
        app.getEventBus().post(new MessagesChangedEvent());
    }

    private void notifyListeners(List<MailMessage> added) {
        // Each listener gets a snapshot of all mail and its own copy of the new messages.
        List<MailMessage> all = getMails();
        for (DataLoadListener<List<MailMessage>> listener : listeners) {
            listener.onDataLoaded(null, all, new ArrayList<>(added), null);
        }
    }

    /**
     * The app's form of server messages: the folder follows whether the current user sent it.
     */
    public List<MailMessage> convertMails(List<MailMessagePhoenix> received) {
        List<MailMessage> result = new ArrayList<>();
        // With no current user id, every message counts as received, since no sender can match.
        String me = app.getUserManager().getCurrentUserId();
        for (MailMessagePhoenix p : received) {
            String senderId = p.getFrom() != null ? p.getFrom().getId() : null;
            MailFolder folder = senderId != null && senderId.equals(me) ? MailFolder.SENT : MailFolder.INBOX;
            MailMessage m = MailMessage.create(folder, p.getType());
            m.setId(p.getId());
            m.setSenderId(senderId);
            m.setRecipientId(p.getRecipientId());
            m.setSubject(p.getSubject());
            m.setBody(p.getBody());
            m.setTime(p.getTime());
            m.setUnread(p.isUnread());
            m.setBehaviourBanners(p.getBehaviourBanner());
            // The attachment is copied only when create returned the image or video subclass.
            if (m instanceof ImageMailMessage) {
                ((ImageMailMessage) m).setImbImage(p.getImage());
            } else if (m instanceof VideoMailMessage) {
                ((VideoMailMessage) m).setImbVideo(p.getVideo());
            }
            result.add(m);
        }
        return result;
    }

    /**
     * Unlike merge, this writes nothing to storage and posts no event, and an existing id is
     * replaced without being announced.
     */
    public void addMails(List<MailMessage> newMails) {
        List<MailMessage> added = new ArrayList<>();
        synchronized (mails) {
            for (MailMessage m : newMails) {
                if (mails.put(m.getId(), m) == null) {
                    added.add(m);
                }
            }
        }
        if (!added.isEmpty()) {
            notifyListeners(added);
        }
    }

    public List<MailMessage> getMails() {
        synchronized (mails) {
            return new ArrayList<>(mails.values());
        }
    }

    public MailMessage getMailById(String id) {
        synchronized (mails) {
            return mails.get(id);
        }
    }

    private static boolean isWith(MailMessage m, String userId) {
        // A null user id matches no message.
        return userId != null && (userId.equals(m.getSenderId()) || userId.equals(m.getRecipientId()));
    }

    /**
     * Each call scans a snapshot of all mail, so every query below costs one pass over the map.
     */
    private List<MailMessage> conversation(String userId) {
        List<MailMessage> result = new ArrayList<>();
        for (MailMessage m : getMails()) {
            if (isWith(m, userId)) result.add(m);
        }
        return result;
    }

    /**
     * The newest message exchanged with the user, or null.
     */
    public MailMessage getLastMail(String userId) {
        MailMessage last = null;
        for (MailMessage m : conversation(userId)) {
            // Because of >=, a later entry in map order wins a tie: of two messages with time 100,
            // the one stored second is returned.
            if (last == null || m.getTime() >= last.getTime()) last = m;
        }
        return last;
    }


    private boolean hasUnread(String userId, MailType type) {
        for (MailMessage m : conversation(userId)) {
            if (m.getFolder() == MailFolder.INBOX && m.isUnread() && (type == null || m.getType() == type)) return true;
        }
        return false;
    }

    private boolean hasSent(String userId, MailType type) {
        for (MailMessage m : conversation(userId)) {
            // Any sent mail of the given type counts, read or not; a null type matches all types.
            if (m.getFolder() == MailFolder.SENT && (type == null || m.getType() == type)) return true;
        }
        return false;
    }

    /** The user has sent mail that is still unread. */
    public boolean isChatActive(String userId) {
        return hasUnread(userId, null);
    }

    public boolean hasPhotoMessage(String userId) {
        // True only when unread received image mail from the user exists.
        return hasUnread(userId, MailType.IMB_IMAGE);
    }

    public boolean isVideoSendEnabled(String userId) {
        // True only when unread received video mail from the user exists.
        return hasUnread(userId, MailType.IMB_VIDEO);
    }

    public boolean hasSentMessage(String userId) {
        return hasSent(userId, null);
    }

    public boolean hasSentPhoto(String userId) {
        return hasSent(userId, MailType.IMB_IMAGE);
    }

    public boolean hasSentVideo(String userId) {
        return hasSent(userId, MailType.IMB_VIDEO);
    }

    public int getUnreadMessagesCount() {
        // Counts unread received mail over every conversation in memory; messages held only in
        // storage are not included.
        int count = 0;
        for (MailMessage m : getMails()) {
            if (m.getFolder() == MailFolder.INBOX && m.isUnread()) count++;
        }
        return count;
    }

    /**
     * Removes the whole conversation with the user from memory and storage, and on the server.
     */
    public void deleteChat(String userId) {
        // The server request is sent first and not awaited; memory and storage are cleared right
        // away, whatever its outcome.
        app.getAuthManager().sendAction(new DeleteChatAction(userId));
        synchronized (mails) {
            // conversation takes the same lock again through getMails; Java monitors are
            // reentrant, so this does not block.
            for (MailMessage m : conversation(userId)) {
                mails.remove(m.getId());
            }
        }
        app.getDatabaseManager().getMessagesStorage().deleteChat(userId);
    }

    public void deleteMail(MailMessage mail) {
        // Memory only: the message stays in MessagesStorage, no listener or event is told, and a
        // null mail is ignored.
        if (mail != null) {
            synchronized (mails) {
                mails.remove(mail.getId());
            }
        }
    }

    /**
     * Hands the message with that id (from memory, else from storage; null when unknown) to the
     * callback.
     */
    public void requestMessage(final String id, final AsyncCallback<MailMessage> callback) {
        // Memory is checked first; when the message is found there, the callback runs at once on
        // this thread.
        MailMessage known = getMailById(id);
        if (known != null) {
            callback.onResult(new AsyncResult<>(known));
            return;
        }
        // Otherwise all stored messages are scanned, and the callback runs whenever loadAll
        // delivers, with the last message that matches the id.
        app.getDatabaseManager().getMessagesStorage().loadAll(result -> {
            MailMessage found = null;
            if (result.data != null) {
                for (MailMessage m : result.data) {
                    if (id != null && id.equals(m.getId())) found = m;
                }
            }
            callback.onResult(new AsyncResult<>(found));
        });
    }

    /**
     * Loads the stored conversation with the user into the callback.
     */
    public void requestConversation(String userId, DataLoadTask<List<MailMessage>> callback) {
        // Reads storage only; mail held just in memory is not part of the answer.
        app.getDatabaseManager().getMessagesStorage().loadChatHistory(userId, callback);
    }

    public void addListener(DataLoadListener<List<MailMessage>> listener) {
        listeners.add(listener);
    }

    public void removeListener(DataLoadListener<List<MailMessage>> listener) {
        listeners.remove(listener);
    }

    private void clear() {
        synchronized (mails) {
            mails.clear();
        }
    }
}
