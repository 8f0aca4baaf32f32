/*
 * Callable that runs the DAO's shared noteDeleteAdapter statement once inside a transaction and
 * returns Unit. It binds five parameters in a fixed order: the app package, two nullable strings,
 * a long and an id.
 */
package com.garroro.app.data.explore;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class ExplorerRowInsertCallable implements Callable {

    public final String appPackage;

    public final String detail;

    public final String title;

    public final long value;

    public final String id;

    public final ExplorerDaoImpl dao;

    public ExplorerRowInsertCallable(final ExplorerDaoImpl dao, final String appPackage, final String detail, final String title, final long value, final String id) {
        this.dao = dao;
        this.appPackage = appPackage;
        this.detail = detail;
        this.title = title;
        this.value = value;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        final SharedSQLiteStatement noteDeleteAdapter = this.dao.noteDeleteAdapter;
        final RoomDatabase roomDatabase = this.dao.database;

        // acquire hands out the shared statement; release in the outer finally returns it whether
        // or not the update succeeds.
        final SupportSQLiteStatement _stmt = noteDeleteAdapter.acquire();

        _stmt.bindString(1, this.appPackage);
        // detail and title may be null and then become SQL NULL; appPackage and id are bound
        // directly.
        if (this.detail == null) {
            _stmt.bindNull(2);
        }
        else {
            _stmt.bindString(2, this.detail);
        }
        if (this.title == null) {
            _stmt.bindNull(3);
        }
        else {
            _stmt.bindString(3, this.title);
        }
        // The long goes to position 4 and the id to position 5, matching the parameter order the
        // statement expects.
        _stmt.bindLong(4, this.value);
        _stmt.bindString(5, this.id);
        final RoomDatabase __db = roomDatabase;
        try {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the change back.
            __db.beginTransaction();

            try {
                // The changed-row count is discarded; callers only learn whether the call threw.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            }
            finally {
                __db.endTransaction();
            }

        }
        finally {
            noteDeleteAdapter.release(_stmt);
        }
    }
}
