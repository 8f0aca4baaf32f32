/*
 * Runs one shared, pre-compiled Room update that sets a status and a timestamp for a given id,
 * inside a transaction, and returns Unit.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SequenceStatusUpdateCallable implements Callable {
    public final String $id;
    public final String $status;
    public final long $timestamp;
    public final ExplorerDaoImpl this$0;

    /**
     * The constructor takes status, timestamp and id in that order, which is also the binding
     * order.
     */
    public SequenceStatusUpdateCallable(ExplorerDaoImpl explorerDaoImpl, String str, long j, String str2) {
        this.this$0 = explorerDaoImpl;
        this.$status = str;
        this.$timestamp = j;
        this.$id = str2;
    }

    @Override
    public final Object call() throws Exception {
        Unit unit;
        SharedSQLiteStatement sharedStatement = this.this$0.statusUpdateStatement;
        RoomDatabase roomDatabase = this.this$0.database;
        // acquire hands out the shared statement. The outer finally releases it even when the
        // update or the transaction fails, so later callers can acquire it again.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // Positions follow the statement's placeholders: status is 1, timestamp is 2, id is 3.
        statement.bindString(1, this.$status);
        statement.bindLong(2, this.$timestamp);
        statement.bindString(3, this.$id);
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                unit = Unit.INSTANCE;
            } finally {
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the change back.
                roomDatabase.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
        return unit;
    }
}
