/*
 * Executes the owner's sequenceStatusStatement once per call with three positional values captured
 * at construction: id, timestamp and reason. The write runs inside a transaction, and kotlin.Unit
 * is returned only after it commits. The shared statement is acquired at the start of call and
 * released in a finally block, so it is handed back even when the update or the transaction fails.
 * The three-argument constructor forwards a null id, so that path always writes SQL NULL into the
 * first parameter.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

// Binds the arguments and runs the shared sequence status statement inside a transaction.
public final class SequenceStatusCallable implements Callable {
    public final ExplorerDaoImpl owner;
    public final String id;
    public final long timestamp;
    public final String reason;

    public SequenceStatusCallable(final ExplorerDaoImpl owner, final String id, final long timestamp, final String reason) {
        this.owner = owner;
        this.id = id;
        this.timestamp = timestamp;
        this.reason = reason;
    }

    /** Clears the OCR text of note reason: binds null, timestamp and the note id. */
    public SequenceStatusCallable(final ExplorerDaoImpl owner, final long timestamp, final String reason) {
        // A null id here sends call down the bindNull branch for parameter 1.
        this(owner, null, timestamp, reason);
    }

    @Override
    public final Object call() throws Exception {
        final SharedSQLiteStatement sharedSQLiteStatement = this.owner.sequenceStatusStatement;
        final RoomDatabase database = this.owner.database;
        final androidx.sqlite.db.SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // A null id is bound as SQL NULL instead of going through bindString.
        if (id == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, id);
        }
        // timestamp fills parameter 2 and reason parameter 3, matching the order of the shared
        // statement's placeholders.
        acquire.bindLong(2, this.timestamp);
        acquire.bindString(3, this.reason);
        final kotlin.Unit instance;
        try {
            // Opened inside the outer try, so release still runs if beginTransaction throws.
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Reached only when the update did not throw; without it, endTransaction rolls the
                // change back.
                database.setTransactionSuccessful();
                instance = kotlin.Unit.INSTANCE;
            }
            finally {
                database.endTransaction();
            }
        }
        finally {
            sharedSQLiteStatement.release(acquire);
        }
        return instance;
    }
}
