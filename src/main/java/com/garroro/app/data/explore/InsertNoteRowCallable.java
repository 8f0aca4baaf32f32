/*
 * Callable that runs the DAO's shared functionCardInsertAdapter statement with eleven parameters
 * inside a transaction and returns Unit. Only five values come from the caller: the status, a
 * time, an optional parent id, an optional order index and the app package. The rest are fixed as
 * NULL or zero.
 */
package com.garroro.app.data.explore;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class InsertNoteRowCallable implements Callable {

    public final String appPackage;

    public final Integer orderIndex;

    public final Long parentId;

    public final String status;

    public final long updatedAt;

    public final ExplorerDaoImpl database;

    public InsertNoteRowCallable(final ExplorerDaoImpl database, final String $status, final long $updatedAt, final Long $parentId, final Integer $orderIndex, final String $appPackage) {
        this.database = database;
        this.status = $status;
        this.updatedAt = $updatedAt;
        this.parentId = $parentId;
        this.orderIndex = $orderIndex;
        this.appPackage = $appPackage;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        final SharedSQLiteStatement functionCardInsertAdapter = database.functionCardInsertAdapter;
        final RoomDatabase roomDatabase = database.database;
        final SupportSQLiteStatement _stmt = functionCardInsertAdapter.acquire();

        _stmt.bindString(1, this.status);
        // updatedAt is bound twice, at positions 2 and 10, so both places in the statement get the
        // same time.
        _stmt.bindLong(2, this.updatedAt);
        // parentId and orderIndex are boxed and nullable; null becomes SQL NULL, otherwise the
        // value is bound as a long.
        if (this.parentId == null) {
            _stmt.bindNull(3);
        }
        else {
            _stmt.bindLong(3, this.parentId);
        }
        // Position 4 is always NULL here, whatever the caller passes.
        _stmt.bindNull(4);
        if (this.orderIndex == null) {
            _stmt.bindNull(5);
        }
        else {
            _stmt.bindLong(5, this.orderIndex.intValue());
        }
        // Position 6 is also always NULL, and positions 7 to 9 are always zero.
        _stmt.bindNull(6);
        _stmt.bindLong(7, 0L);
        _stmt.bindLong(8, 0L);
        _stmt.bindLong(9, 0);
        _stmt.bindLong(10, this.updatedAt);
        _stmt.bindString(11, this.appPackage);

        final RoomDatabase __db = roomDatabase;
        try {
            // Runs the single update in its own transaction; an exception skips
            // setTransactionSuccessful so endTransaction rolls back.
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
            // Returns the shared statement even on failure, so the next caller can acquire it.
            functionCardInsertAdapter.release(_stmt);
        }
    }
}
