/*
 * Runs the owner's annotationDeleteStatement once, with three captured strings plus a fixed source
 * value, inside a transaction, and returns kotlin.Unit after the commit. The shared statement is
 * released in a finally block whether or not the delete succeeds.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

// Deletes the user-made annotation matching the three keys inside a transaction.
public final class UserSourceCallable implements Callable {
    public final ExplorerDaoImpl owner;
    public final String id;
    public final String sequenceId;
    public final String reason;

    public UserSourceCallable(final ExplorerDaoImpl owner, final String id, final String sequenceId, final String reason) {
        this.owner = owner;
        this.id = id;
        this.sequenceId = sequenceId;
        this.reason = reason;
    }

    @Override
    public final Object call() throws Exception {
        final SharedSQLiteStatement sharedSQLiteStatement = this.owner.annotationDeleteStatement;
        final RoomDatabase database = this.owner.database;
        final androidx.sqlite.db.SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // The three captured strings fill parameters 1 to 3 in constructor order.
        acquire.bindString(1, this.id);
        acquire.bindString(2, this.sequenceId);
        acquire.bindString(3, this.reason);
        // The fourth parameter is always the literal user, whatever the caller passed.
        acquire.bindString(4, "user");
        final kotlin.Unit instance;
        try {
            database.beginTransaction();
            try {
                // Matching no rows is not an error; the transaction still commits and Unit is
                // returned.
                acquire.executeUpdateDelete();
                database.setTransactionSuccessful();
                instance = kotlin.Unit.INSTANCE;
            }
            finally {
                database.endTransaction();
            }
        }
        finally {
            // Always runs, handing the statement back for reuse.
            sharedSQLiteStatement.release(acquire);
        }
        return instance;
    }
}
