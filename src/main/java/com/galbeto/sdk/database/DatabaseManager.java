/*
 * Owns the SQLite helper and the three stores built on it. Each store holds a reference back to
 * this helper and queues its background work on the one shared worker thread, so loads and writes
 * run one at a time in the order they were submitted. onCreate builds all three tables when the
 * database file is first created.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galbeto.sdk.DatingApplication;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's SQLite database (messages, chat read restrictions, matches) and its stores. Loads run
 * on one background thread and answer through AsyncCallbacks.
 */
public class DatabaseManager extends SQLiteOpenHelper {
    private static final String NAME = "galbeto.db";
    /**
     * onCreate runs only for a new database file and onUpgrade is empty, so a changed CREATE
     * statement reaches existing installs only with a higher VERSION and upgrade code.
     */
    private static final int VERSION = 1;

    /**
     * Because the worker has a single thread, a save queued before a load is written before that
     * load reads.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final MessagesStorage messagesStorage = new MessagesStorage(this);
    private final ChatRestrictionStorage restrictionStorage = new ChatRestrictionStorage(this);
    private final MatchesDao matchesDao = new MatchesDao(this);

    public DatabaseManager(DatingApplication app) {
        super(app, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so adding a table here alone does
        // not reach databases already installed.
        db.execSQL(MessagesStorage.CREATE);
        db.execSQL(ChatRestrictionStorage.CREATE);
        db.execSQL(MatchesDao.CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Opens (and on first use creates) the database. */
    public void ensureOpen() {
        // Opening the database triggers onCreate on first use, so calling this early moves that
        // disk work onto the caller's thread.
        getWritableDatabase();
    }

    /** A single-thread executor for a screen's own background work; the caller shuts it down. */
    public ExecutorService createExecutor() {
        // Returns a new executor on every call, separate from worker, so a screen's work neither
        // waits behind the stores' queue nor delays it.
        return Executors.newSingleThreadExecutor();
    }

    void execute(Runnable task) {
        worker.execute(task);
    }

    /** Inserts or replaces the rows in one transaction, on the background thread. */
    void replaceRows(final String table, final List<ContentValues> rows) {
        // rows is read later on the worker thread, so the caller must not modify the list after
        // passing it.
        execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase w = getWritableDatabase();
                // All rows commit together: setTransactionSuccessful is reached only if every
                // insert ran, and otherwise endTransaction rolls the batch back. Rows with ids a,
                // b, a leave two rows, with the second a replacing the first.
                w.beginTransaction();
                try {
                    for (ContentValues values : rows) {
                        w.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    w.setTransactionSuccessful();
                } finally {
                    w.endTransaction();
                }
            }
        });
    }

    public MessagesStorage getMessagesStorage() {
        return messagesStorage;
    }

    public ChatRestrictionStorage getRestrictionStorage() {
        return restrictionStorage;
    }

    public MatchesDao getMatchesDao() {
        return matchesDao;
    }
}
