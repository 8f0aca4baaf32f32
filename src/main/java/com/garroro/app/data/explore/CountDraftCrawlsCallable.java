/*
 * Callable that runs the DAO's shared countAdapter statement inside a transaction. It binds an app
 * package, a creation time and a title, plus the fixed values "crawl" and "DRAFT". It returns the
 * number of rows the statement changed, as reported by executeUpdateDelete and boxed as an
 * Integer.
 */
package com.garroro.app.data.explore;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class CountDraftCrawlsCallable implements Callable {

    public final String appPackage;

    public final long createdAt;

    public final String title;

    public final ExplorerDaoImpl database;

    public CountDraftCrawlsCallable(final ExplorerDaoImpl database, final String $appPackage, final long $createdAt, final String $title) {
        this.database = database;
        this.appPackage = $appPackage;
        this.createdAt = $createdAt;
        this.title = $title;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        final SharedSQLiteStatement countAdapter = database.countAdapter;
        final RoomDatabase roomDatabase = database.database;
        // The statement is borrowed from the shared slot and is always given back in the outer
        // finally, even when the update throws.
        final SupportSQLiteStatement _stmt = countAdapter.acquire();
        _stmt.bindString(1, this.appPackage);
        _stmt.bindLong(2, this.createdAt);
        _stmt.bindString(3, this.title);
        // Parameters 4 and 5 are fixed here, so callers only choose the package, time and title.
        _stmt.bindString(4, "crawl");
        _stmt.bindString(5, "DRAFT");

        final RoomDatabase __db = roomDatabase;
        try {
            __db.beginTransaction();

            try {
                final Integer _result = _stmt.executeUpdateDelete();
                // Without this call endTransaction rolls the change back, so an exception from the
                // update leaves the database as it was.
                __db.setTransactionSuccessful();
                return _result;
            }
            finally {
                __db.endTransaction();
            }
        }
        finally {
            countAdapter.release(_stmt);
        }
    }
}
