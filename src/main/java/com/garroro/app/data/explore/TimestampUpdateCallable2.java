/*
 * Writes a single row update through the owner's timestampStatement, using a timestamp and an id
 * captured at construction. call binds both values, executes the statement in a transaction, hands
 * the statement back in a finally block and returns kotlin.Unit.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

// Binds the timestamp and id and runs the shared update statement inside a transaction.
public final class TimestampUpdateCallable2 implements Callable {
    public final ExplorerDaoImpl owner;
    public final long timestamp;
    public final String id;

    public TimestampUpdateCallable2(final ExplorerDaoImpl owner, final long timestamp, final String id) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.id = id;
    }

    @Override
    public final Object call() throws Exception {
        final SharedSQLiteStatement sharedSQLiteStatement = this.owner.timestampStatement;
        final RoomDatabase database = this.owner.database;
        final androidx.sqlite.db.SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // The order is set by the statement's SQL: timestamp is parameter 1 and id parameter 2, so
        // swapping them would target the wrong row.
        acquire.bindLong(1, this.timestamp);
        acquire.bindString(2, this.id);
        final kotlin.Unit instance;
        try {
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Commits only if executeUpdateDelete returned without throwing.
                database.setTransactionSuccessful();
                instance = kotlin.Unit.INSTANCE;
            }
            finally {
                database.endTransaction();
            }
        }
        finally {
            // Runs on success and on failure, so the shared statement always goes back for the
            // next caller.
            sharedSQLiteStatement.release(acquire);
        }
        return instance;
    }
}
