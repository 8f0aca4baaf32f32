/*
 * Runs a shared, pre-compiled Room update for one id with a single timestamp value, inside a
 * transaction, and returns Unit.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TimestampUpdateCallable implements Callable {
    public final String $id;
    public final long $timestamp;
    public final ExplorerDaoImpl this$0;

    /**
     * The constructor takes the timestamp before the id.
     */
    public TimestampUpdateCallable(ExplorerDaoImpl explorerDaoImpl, long j, String str) {
        this.this$0 = explorerDaoImpl;
        this.$timestamp = j;
        this.$id = str;
    }

    @Override
    public final Object call() throws Exception {
        Unit unit;
        SharedSQLiteStatement sharedStatement = this.this$0.timestampUpdateStatement;
        RoomDatabase roomDatabase = this.this$0.database;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // The same timestamp fills both positions 1 and 2. With timestamp 5000 and id "x",
        // placeholders 1 and 2 get 5000 and placeholder 3 gets "x".
        statement.bindLong(1, this.$timestamp);
        statement.bindLong(2, this.$timestamp);
        statement.bindString(3, this.$id);
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                unit = Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // The shared statement is released even if the transaction fails, so it stays
            // available to later callers.
            sharedStatement.release(statement);
        }
        return unit;
    }
}
