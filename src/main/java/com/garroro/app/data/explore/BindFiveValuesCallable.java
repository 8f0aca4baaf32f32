/*
 * Captures five values at construction and, when called, binds them in order to the writer's
 * shared updateNoteStatement and runs that statement once inside a database transaction. The
 * statement is acquired before the transaction opens and released only after it closes, so it goes
 * back to the writer even when the update throws.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs updateNoteStatement with five values inside one transaction and returns Unit.INSTANCE.
 */
public final class BindFiveValuesCallable implements Callable {
    public final ExplorerDaoImpl writer;
    public final String first;
    public final String second;
    public final String third;
    public final long number;
    public final String fourth;

    public BindFiveValuesCallable(final ExplorerDaoImpl writer, final String first, final String second, final String third, final long number, final String fourth) {
        this.writer = writer;
        this.first = first;
        this.second = second;
        this.third = third;
        this.number = number;
        this.fourth = fourth;
    }

    @Override
    public Object call() throws Exception {
        final SharedSQLiteStatement updateNoteStatement = writer.updateNoteStatement;
        final RoomDatabase database = writer.database;
        final androidx.sqlite.db.SupportSQLiteStatement rawStatement = updateNoteStatement.acquire();
        rawStatement.bindString(1, first);
        // Only the second value is null-checked; a null here is stored as SQL NULL at index 2,
        // while the other strings are bound as given.
        final String firstNullCheck = second;
        if (firstNullCheck == null) {
            rawStatement.bindNull(2);
        } else {
            rawStatement.bindString(2, firstNullCheck);
        }
        rawStatement.bindString(3, third);
        rawStatement.bindLong(4, number);
        rawStatement.bindString(5, fourth);
        try {
            database.beginTransaction();
            try {
                rawStatement.executeUpdateDelete();
                // Without this mark, endTransaction rolls the update back, which is what happens
                // when executeUpdateDelete throws.
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            updateNoteStatement.release(rawStatement);
        }
    }
}
