/*
 * Binds two strings and an int to the DAO's updateValueStatement and executes it under a
 * transaction. The first string may be null and is then stored as SQL NULL; the second must be
 * present.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs updateValueStatement once inside its own transaction and returns Unit.INSTANCE.
 */
public final class BindStringsAndIntCallable implements Callable {
    public final ExplorerDaoImpl dao;
    public final String firstText;
    public final String secondText;
    public final int number;

    public BindStringsAndIntCallable(final ExplorerDaoImpl dao, final String firstText, final String secondText, final int number) {
        this.dao = dao;
        this.firstText = firstText;
        this.secondText = secondText;
        this.number = number;
    }

    @Override
    public Object call() throws Exception {
        final SharedSQLiteStatement updateValueStatement = dao.updateValueStatement;
        final RoomDatabase database = dao.database;
        final androidx.sqlite.db.SupportSQLiteStatement rawStatement = updateValueStatement.acquire();
        // A null firstText binds SQL NULL at index 1 instead of a string.
        if (firstText == null) {
            rawStatement.bindNull(1);
        } else {
            rawStatement.bindString(1, firstText);
        }
        rawStatement.bindString(2, this.secondText);
        // SQLite integers are bound as long, so the int widens without loss; for example 7 binds
        // as 7L and -1 as -1L.
        rawStatement.bindLong(3, (long) number);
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
            // The statement goes back to the DAO's shared holder here, after the transaction has
            // ended.
            updateValueStatement.release(rawStatement);
        }
    }
}
