/*
 * Stores chat messages in the messages table, with one row per id, and rebuilds each one into its
 * concrete MailMessage subclass when read. Loads, saves and deletes all run on DatabaseManager's
 * single worker in the order queued. A generation counter lets reset() silence the answers of
 * loads that have not finished yet.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.galbeto.sdk.async.AsyncCallback;
import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.util.JsonUtil;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Private chat messages kept on the device, oldest first. Each row holds the message as JSON with
 * its class (text, image, video or sticker message).
 */
public class MessagesStorage {
    /**
     * class holds the Java class name of the saved message; read() uses it to choose the subclass
     * that data is parsed into.
     */
    static final String CREATE = "CREATE TABLE messages (id TEXT PRIMARY KEY, sender_id TEXT, recipient_id TEXT,"
            + " time INTEGER, class TEXT NOT NULL, data TEXT NOT NULL)";
    private final DatabaseManager db;
    /**
     * Counts resets: a load records this value when it is queued and answers only if no reset has
     * happened since.
     */
    private final AtomicInteger generation = new AtomicInteger();

    MessagesStorage(DatabaseManager db) {
        this.db = db;
    }

    /** Drops the answers of loads still running, e.g. when a chat screen starts over. */
    public void reset() {
        // A load queued at generation 2, followed by a reset() that moves the counter to 3,
        // finishes without calling its callback.
        generation.incrementAndGet();
    }

    /** The conversation with a user: messages from or to them. */
    public void loadChatHistory(String userId, AsyncCallback<List<MailMessage>> callback) {
        // userId is matched on either side, so both directions of the conversation are returned.
        load("sender_id = ? OR recipient_id = ?", new String[]{userId, userId}, callback);
    }

    public void loadAll(AsyncCallback<List<MailMessage>> callback) {
        load(null, null, callback);
    }

    private void load(final String where, final String[] args, final AsyncCallback<List<MailMessage>> callback) {
        // The generation is read when the load is queued, not when it runs, so a reset() anywhere
        // between queuing and completion suppresses the answer.
        final int started = generation.get();
        db.execute(new Runnable() {
            @Override
            public void run() {
                List<MailMessage> messages = new ArrayList<>();
                Cursor c = db.getReadableDatabase().query("messages", new String[]{"class", "data"}, where, args,
                        null, null, "time ASC");
                try {
                    while (c.moveToNext()) {
                        messages.add(read(c.getString(0), c.getString(1)));
                    }
                } finally {
                    c.close();
                }
                // A suppressed load never calls back at all, so a caller waiting on it gets no
                // empty result either.
                if (started == generation.get()) {
                    callback.onResult(new AsyncResult<>(messages));
                }
            }
        });
    }

    private static MailMessage read(String className, String json) {
        try {
            // Class.forName with the stored class name restores the concrete subclass, and the
            // cast assumes that class is a MailMessage.
            return (MailMessage) JsonUtil.getGson().fromJson(json, Class.forName(className));
        } catch (ClassNotFoundException e) {
            // If the stored class no longer exists, the row still loads as a plain MailMessage,
            // and fields that only the subclass had are dropped.
            Logger.logException(e);
            return JsonUtil.getGson().fromJson(json, MailMessage.class);
        }
    }

    public void saveMessages(List<MailMessage> messages) {
        List<ContentValues> rows = new ArrayList<>();
        for (MailMessage m : messages) {
            ContentValues values = new ContentValues();
            values.put("id", m.getId());
            values.put("sender_id", m.getSenderId());
            values.put("recipient_id", m.getRecipientId());
            values.put("time", m.getTime());
            // The runtime class name written here is what read() later resolves, so renaming or
            // moving a message class sends older rows down the plain MailMessage fallback.
            values.put("class", m.getClass().getName());
            values.put("data", JsonUtil.getGson().toJson(m));
            rows.add(values);
        }
        // id is the primary key, so saving a message with an id already stored replaces that row.
        db.replaceRows("messages", rows);
    }

    public void deleteChat(String userId) {
        delete("sender_id = ? OR recipient_id = ?", new String[]{userId, userId});
    }

    /** Forgets every stored message (a logout: they belong to the user who left). */
    public void deleteAll() {
        delete(null, null);
    }

    private void delete(final String where, final String[] args) {
        db.execute(new Runnable() {
            @Override
            public void run() {
                // deleteAll passes a null where clause, which deletes every row.
                db.getWritableDatabase().delete("messages", where, args);
            }
        });
    }
}
