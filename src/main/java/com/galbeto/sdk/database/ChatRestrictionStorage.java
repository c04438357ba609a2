/*
 * Reads and writes one restriction per user in the chat_restrictions table, synchronously on the
 * caller's thread, unlike the other stores, which queue their work on DatabaseManager's worker.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbeto.sdk.model.ChatReadRestriction;

/**
 * The read restriction last applied to each private chat, so a reopened chat is gated at once.
 */
public class ChatRestrictionStorage {
    /**
     * user_id is the primary key, so each user has at most one row, and the restriction is stored
     * as the enum constant's name().
     */
    static final String CREATE = "CREATE TABLE chat_restrictions (user_id TEXT PRIMARY KEY, restriction TEXT NOT NULL)";
    private final DatabaseManager db;

    ChatRestrictionStorage(DatabaseManager db) {
        this.db = db;
    }

    /** The stored restriction; FREE for a chat never stored (the presenter then derives it from the banners). */
    public ChatReadRestriction getRestriction(String userId) {
        // Runs the query directly on the calling thread.
        Cursor c = db.getReadableDatabase().query("chat_restrictions", new String[]{"restriction"},
                "user_id = ?", new String[]{userId}, null, null, null);
        try {
            // valueOf throws IllegalArgumentException if a stored name no longer matches a
            // constant, so renaming an enum value breaks reads of older rows; the finally block
            // still closes the cursor.
            return c.moveToFirst() ? ChatReadRestriction.valueOf(c.getString(0)) : ChatReadRestriction.FREE;
        } finally {
            c.close();
        }
    }

    public void saveRestriction(String userId, ChatReadRestriction restriction) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("restriction", restriction.name());
        // CONFLICT_REPLACE overwrites the user's existing row, so saving LOCKED and then FREE for
        // one user leaves only FREE.
        db.getWritableDatabase().insertWithOnConflict("chat_restrictions", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Forgets every stored restriction (a logout: they belong to the user who left). */
    public void deleteAll() {
        // A null where clause deletes every row in the table.
        db.getWritableDatabase().delete("chat_restrictions", null, null);
    }
}
