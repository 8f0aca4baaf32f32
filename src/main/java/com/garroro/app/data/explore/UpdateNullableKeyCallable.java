/*
 * Callable that runs the DAO's shared screenDeleteAdapter statement once inside a transaction and
 * returns Unit. It binds a nullable key, a non-null value and an int count.
 */
package com.garroro.app.data.explore;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateNullableKeyCallable implements Callable {

    public final ExplorerDaoImpl database;

    public final String key;

    public final String value;

    public final int count;

    public UpdateNullableKeyCallable(final ExplorerDaoImpl database, final String $key, final String $value, final int $count) {
        this.database = database;
        this.key = $key;
        this.value = $value;
        this.count = $count;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        final SharedSQLiteStatement screenDeleteAdapter = database.screenDeleteAdapter;
        final RoomDatabase roomDatabase = database.database;
        // The statement is taken from the shared slot and given back in the outer finally, even
        // when the update throws.
        final SupportSQLiteStatement _stmt = screenDeleteAdapter.acquire();

        // A null key is bound as SQL NULL; value is bound without a null check.
        if (this.key == null) {
            _stmt.bindNull(1);
        }
        else {
            _stmt.bindString(1, this.key);
        }
        _stmt.bindString(2, this.value);
        // count is widened to a long for binding; a count of 0 is bound as 0, not NULL.
        _stmt.bindLong(3, this.count);

        final RoomDatabase __db = roomDatabase;
        try {
            // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls
            // it back.
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            }
            finally {
                __db.endTransaction();
            }
        }
        finally {
            screenDeleteAdapter.release(_stmt);
        }
    }
}
