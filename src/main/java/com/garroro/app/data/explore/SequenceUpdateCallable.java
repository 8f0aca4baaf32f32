/*
 * Runs one shared, pre-compiled Room update with five bound values: id, appPackage, attempts, a
 * timestamp and a reason. It runs inside a transaction and returns Unit.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SequenceUpdateCallable implements Callable {
    public final int $attempts;
    public final String $appPackage;
    public final String $id;
    public final String $reason;
    public final long $timestamp;
    public final ExplorerDaoImpl this$0;

    /**
     * The constructor order is id, appPackage, attempts, timestamp, reason, and binding positions
     * 1 to 5 follow that same order.
     */
    public SequenceUpdateCallable(ExplorerDaoImpl explorerDaoImpl, String str, String str2, int i, long j, String str3) {
        this.this$0 = explorerDaoImpl;
        this.$id = str;
        this.$appPackage = str2;
        this.$attempts = i;
        this.$timestamp = j;
        this.$reason = str3;
    }

    @Override
    public final Object call() throws Exception {
        Unit unit;
        SharedSQLiteStatement sharedStatement = this.this$0.sequenceUpdateStatement;
        RoomDatabase roomDatabase = this.this$0.database;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindString(1, this.$id);
        statement.bindString(2, this.$appPackage);
        // attempts is an int widened to long for bindLong, and reason is bound as a string with no
        // null branch.
        statement.bindLong(3, this.$attempts);
        statement.bindLong(4, this.$timestamp);
        statement.bindString(5, this.$reason);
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
            // Releasing in the outer finally returns the shared statement whether the transaction
            // commits or rolls back.
            sharedStatement.release(statement);
        }
        return unit;
    }
}
