/*
 * Binds text, number, text to indices 1 to 3 of the writer's sequenceDeleteAdapter statement and
 * executes it once inside a transaction, returning Unit.INSTANCE. The statement is acquired from
 * that shared holder and released back to it around the transaction; acquire hands out the cached
 * statement only when no other caller holds it.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class BindStringLongStringCallable implements Callable {
    public final ExplorerDaoImpl writer;
    public final String firstText;
    public final long number;
    public final String secondText;

    public BindStringLongStringCallable(final ExplorerDaoImpl writer, final String firstText, final long number, final String secondText) {
        this.writer = writer;
        this.firstText = firstText;
        this.number = number;
        this.secondText = secondText;
    }

    @Override
    public Object call() throws Exception {
        final SharedSQLiteStatement sequenceDeleteAdapter = writer.sequenceDeleteAdapter;
        final RoomDatabase database = writer.database;
        final androidx.sqlite.db.SupportSQLiteStatement rawStatement = sequenceDeleteAdapter.acquire();
        // Neither string is null-checked, so both must be non-null when call runs.
        rawStatement.bindString(1, firstText);
        rawStatement.bindLong(2, number);
        rawStatement.bindString(3, secondText);
        try {
            database.beginTransaction();
            try {
                rawStatement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            sequenceDeleteAdapter.release(rawStatement);
        }
    }
}
