/*
 * Keeps matched users in the matches table, keyed by id, with an unread column and the whole user
 * as Gson JSON. Saves and deletes are queued on DatabaseManager's single worker, and load answers
 * from that same thread, so a load queued after a save sees that save.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbeto.sdk.async.AsyncCallback;
import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tn.network.core.models.data.MatchesUser;

/**
 * The user's matches kept on the device: one row per matched user with its unread flag and
 * profile (as JSON).
 */
public class MatchesDao {
    /**
     * id is the primary key, so saving a user again replaces that user's row instead of adding a
     * second one.
     */
    static final String CREATE = "CREATE TABLE matches (id TEXT PRIMARY KEY, unread INTEGER NOT NULL, data TEXT NOT NULL)";
    private final DatabaseManager db;

    MatchesDao(DatabaseManager db) {
        this.db = db;
    }

    public void load(final AsyncCallback<List<MatchesUser>> callback) {
        // The callback is invoked on the worker thread, not the main thread, so a caller updating
        // views must post back to the main thread itself.
        db.execute(new Runnable() {
            @Override
            public void run() {
                List<MatchesUser> users = new ArrayList<>();
                Cursor c = db.getReadableDatabase().query("matches", new String[]{"data", "unread"}, null, null,
                        null, null, null);
                try {
                    while (c.moveToNext()) {
                        // If a row's JSON cannot be parsed, the exception leaves run before
                        // onResult, and the callback is never called.
                        MatchesUser user = JsonUtil.getGson().fromJson(c.getString(0), MatchesUser.class);
                        // The unread column overrides whatever unread value the JSON held, so the
                        // column is the one to update.
                        user.setUnread(c.getInt(1) != 0);
                        users.add(user);
                    }
                } finally {
                    c.close();
                }
                // Always answers when parsing succeeds, with an empty list when the table has no
                // rows.
                callback.onResult(new AsyncResult<>(users));
            }
        });
    }

    public void save(MatchesUser user) {
        saveAll(Collections.singletonList(user));
    }

    public void saveAll(List<MatchesUser> users) {
        // JSON is produced here on the caller's thread, so the saved row reflects the user at the
        // time of this call, even if the object changes before the worker writes it.
        List<ContentValues> rows = new ArrayList<>();
        for (MatchesUser user : users) {
            ContentValues values = new ContentValues();
            values.put("id", user.getId());
            // Saving u1 as unread and u2 as read queues rows (u1, 1, json) and (u2, 0, json);
            // saving u1 again once it is read replaces its row with unread 0.
            values.put("unread", user.isUnread() ? 1 : 0);
            values.put("data", JsonUtil.getGson().toJson(user));
            rows.add(values);
        }
        db.replaceRows("matches", rows);
    }

    public void delete(MatchesUser user) {
        deleteAll(Collections.singletonList(user));
    }

    public void deleteAll(List<MatchesUser> users) {
        // Ids are copied out before the task is queued, so the caller's list can change afterwards
        // without affecting the delete.
        final List<String> ids = new ArrayList<>();
        for (MatchesUser user : users) {
            ids.add(user.getId());
        }
        db.execute(new Runnable() {
            @Override
            public void run() {
                // Each delete runs on its own, outside a transaction, unlike replaceRows, and an
                // empty list queues a task that deletes nothing.
                SQLiteDatabase w = db.getWritableDatabase();
                for (String id : ids) {
                    w.delete("matches", "id = ?", new String[]{id});
                }
            }
        });
    }
}
