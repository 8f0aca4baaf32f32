/*
 * Same shape as the verified-at update but on the writer's updateCreatedAtStatement: the number
 * goes to index 1, the text to index 2, and the statement runs once in its own transaction before
 * Unit.INSTANCE is returned.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class BindLongAndStringCallableAlt implements Callable {
    public final ExplorerDaoImpl writer;
    public final long number;
    public final String text;

    public BindLongAndStringCallableAlt(final ExplorerDaoImpl writer, final long number, final String text) {
        this.writer = writer;
        this.number = number;
        this.text = text;
    }

    @Override
    public Object call() throws Exception {
        final SharedSQLiteStatement updateCreatedAtStatement = writer.updateCreatedAtStatement;
        final RoomDatabase database = writer.database;
        // Binding happens before the transaction opens; only executeUpdateDelete runs inside it.
        final androidx.sqlite.db.SupportSQLiteStatement rawStatement = updateCreatedAtStatement.acquire();
        rawStatement.bindLong(1, number);
        rawStatement.bindString(2, text);
        try {
            database.beginTransaction();
            try {
                rawStatement.executeUpdateDelete();
                // Committing depends on reaching this call; an exception from the update leaves
                // the transaction unmarked, and endTransaction rolls it back.
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            updateCreatedAtStatement.release(rawStatement);
        }
    }
}
