package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs the shared status update statement once in a transaction and returns Unit.
 */
public final class SequenceStatusUpdateCallable implements Callable {
    public final String $id;
    public final String $status;
    public final long $timestamp;
    public final ExplorerDaoImpl this$0;

    public SequenceStatusUpdateCallable(ExplorerDaoImpl explorerDaoImpl, String str, long j, String str2) {
        this.this$0 = explorerDaoImpl;
        this.$id = str;
        this.$timestamp = j;
        this.$status = str2;
    }

    @Override
    public final Object call() throws Exception {
        Unit unit;
        SharedSQLiteStatement sharedStatement = this.this$0.statusUpdateStatement;
        RoomDatabase roomDatabase = this.this$0.database;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // Positions differ from the constructor order: id is 1, timestamp is 2 and 3, status is 4.
        // They must match the statement's placeholders.
        statement.bindString(1, this.$id);
        statement.bindLong(2, this.$timestamp);
        statement.bindLong(3, this.$timestamp);
        statement.bindString(4, this.$status);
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
            // Released even when the update throws, so the shared statement stays reusable.
            sharedStatement.release(statement);
        }
        return unit;
    }
}
