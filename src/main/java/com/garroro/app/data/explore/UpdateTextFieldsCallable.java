/*
 * Callable that runs the DAO's shared textUpdateAdapter statement once inside a transaction and
 * returns Unit. It binds an id, a nullable title, a nullable description, content, a time and a
 * status, in that order.
 */
package com.garroro.app.data.explore;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateTextFieldsCallable implements Callable {

    public final String title;

    public final String description;

    public final String content;

    public final String id;

    public final long now;

    public final String status;

    public final ExplorerDaoImpl dao;

    public UpdateTextFieldsCallable(final ExplorerDaoImpl dao, final String $id, final String $title, final String $description, final String $content, final long $now, final String $status) {
        this.dao = dao;
        this.id = $id;
        this.title = $title;
        this.description = $description;
        this.content = $content;
        this.now = $now;
        this.status = $status;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        final SharedSQLiteStatement textUpdateAdapter = this.dao.textUpdateAdapter;
        final RoomDatabase roomDatabase = this.dao.database;

        final SupportSQLiteStatement _stmt = textUpdateAdapter.acquire();

        // The id goes first, so it is parameter 1 in the statement, not the last one.
        _stmt.bindString(1, this.id);
        // title and description may be null and become SQL NULL; content and status are bound
        // directly.
        if (this.title == null) {
            _stmt.bindNull(2);
        }
        else {
            _stmt.bindString(2, this.title);
        }
        if (this.description == null) {
            _stmt.bindNull(3);
        }
        else {
            _stmt.bindString(3, this.description);
        }
        _stmt.bindString(4, this.content);
        // now is bound as a long at position 5, between the content and the status.
        _stmt.bindLong(5, this.now);
        _stmt.bindString(6, this.status);

        final RoomDatabase __db = roomDatabase;
        try {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the update back.
            __db.beginTransaction();

            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                // The changed-row count is dropped, so an id that matches no row still returns
                // Unit.
                return Unit.INSTANCE;
            }
            finally {
                __db.endTransaction();
            }

        }
        finally {
            textUpdateAdapter.release(_stmt);
        }
    }
}
