/*
 * Runs one parameterised write through the owner's insertAssetStatement using fifteen values
 * captured at construction. call acquires that shared statement, binds every slot in positional
 * order, executes it inside a database transaction and releases the statement, returning
 * kotlin.Unit. Acquire, bind, execute and release all happen within one call, so the bound values
 * of one caller never linger in the shared statement for the next.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

// Binds the fifteen arguments and runs the shared insert statement inside a transaction.
public final class InsertProposalCallable implements Callable {
    public final ExplorerDaoImpl owner;
    public final String id;
    public final String sequenceId;
    public final String kind;
    /**
     * Stored as a column value of 1 or 0, not as text.
     */
    public final boolean enabled;
    public final int priority;
    public final int attempts;
    /**
     * Bound twice, to two separate parameters.
     */
    public final long timestamp;
    public final String payload;
    public final int score;
    public final boolean flagged;
    public final String note;
    public final String source;
    public final int revision;
    public final String detail;

    public InsertProposalCallable(final ExplorerDaoImpl owner, final String id, final String sequenceId, final String kind, final boolean enabled, final int priority, final int attempts, final long timestamp, final String payload, final int score, final boolean flagged, final String note, final String source, final int revision, final String detail) {
        this.owner = owner;
        this.id = id;
        this.sequenceId = sequenceId;
        this.kind = kind;
        this.enabled = enabled;
        this.priority = priority;
        this.attempts = attempts;
        this.timestamp = timestamp;
        this.payload = payload;
        this.score = score;
        this.flagged = flagged;
        this.note = note;
        this.source = source;
        this.revision = revision;
        this.detail = detail;
    }

    @Override
    public final Object call() throws Exception {
        final SharedSQLiteStatement sharedSQLiteStatement = this.owner.insertAssetStatement;
        final RoomDatabase database = this.owner.database;
        // acquire hands out the shared compiled statement; the finally block below releases it so
        // later callers can reuse it.
        final androidx.sqlite.db.SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // A null id is bound as SQL NULL instead of going through bindString; the same pattern
        // repeats for sequenceId, kind, note and source.
        if (id == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, id);
        }
        if (sequenceId == null) {
            acquire.bindNull(2);
        }
        else {
            acquire.bindString(2, sequenceId);
        }
        if (kind == null) {
            acquire.bindNull(3);
        }
        else {
            acquire.bindString(3, kind);
        }
        // Booleans become integers: true binds 1, false binds 0.
        acquire.bindLong(4, (long)(this.enabled ? 1 : 0));
        acquire.bindLong(5, this.priority);
        acquire.bindLong(6, this.attempts);
        // The same timestamp fills parameters 7 and 8, so both columns get equal values, e.g. 1000
        // and 1000.
        acquire.bindLong(7, this.timestamp);
        acquire.bindLong(8, this.timestamp);
        acquire.bindString(9, this.payload);
        acquire.bindLong(10, this.score);
        acquire.bindLong(11, (long)(this.flagged ? 1 : 0));
        if (note == null) {
            acquire.bindNull(12);
        }
        else {
            acquire.bindString(12, note);
        }
        if (source == null) {
            acquire.bindNull(13);
        }
        else {
            acquire.bindString(13, source);
        }
        acquire.bindLong(14, this.revision);
        acquire.bindString(15, this.detail);
        final kotlin.Unit instance;
        try {
            // Opened inside the outer try, so the statement is still released if beginTransaction
            // throws.
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Marking success before endTransaction is what commits; if executeUpdateDelete
                // throws, this is skipped and endTransaction rolls the write back.
                database.setTransactionSuccessful();
                instance = kotlin.Unit.INSTANCE;
            }
            finally {
                // Runs whether the write succeeded or failed, closing the transaction opened
                // above.
                database.endTransaction();
            }
        }
        finally {
            sharedSQLiteStatement.release(acquire);
        }
        // Reached only after the write committed; any exception propagates to the caller after
        // both finally blocks run.
        return instance;
    }
}
