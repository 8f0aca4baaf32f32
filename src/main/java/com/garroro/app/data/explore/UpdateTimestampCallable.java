/*
 * Callable that runs the statement held in the DAO's changeProposalInsertAdapter field once inside
 * a transaction and returns Unit. That field is used as a SharedSQLiteStatement, and the call
 * binds an id, a time and a status.
 */
package com.garroro.app.data.explore;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateTimestampCallable implements Callable {

    public final String id;

    public final long insertedAt;

    public final String status;

    public final ExplorerDaoImpl database;

    public UpdateTimestampCallable(final ExplorerDaoImpl database, final String $id, final long $insertedAt, final String $status) {
        this.database = database;
        this.id = $id;
        this.insertedAt = $insertedAt;
        this.status = $status;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        final SharedSQLiteStatement changeProposalInsertAdapter = database.changeProposalInsertAdapter;
        final RoomDatabase roomDatabase = database.database;

        // The statement is taken from the shared slot and returned in the outer finally, whether
        // or not the update succeeds.
        final SupportSQLiteStatement _stmt = changeProposalInsertAdapter.acquire();
        // Three parameters in order: the id, insertedAt as a long, then the status.
        _stmt.bindString(1, this.id);
        _stmt.bindLong(2, this.insertedAt);
        _stmt.bindString(3, this.status);
        final RoomDatabase __db = roomDatabase;

        try {
            // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back, so nothing is committed.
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
            changeProposalInsertAdapter.release(_stmt);
        }
    }
}
