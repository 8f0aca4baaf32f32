/*
 * Chooses between inserting and deleting by the operation code: 0 inserts the payload as an
 * ExplorerSequenceEntity through noteInsertAdapter, and any other code binds the payload as a
 * String to deleteByRefStatement and executes it. Both paths run inside a transaction, return
 * Unit.INSTANCE, and commit only if the write completes without throwing.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class SwitchingDeleteOrInsertCallable implements Callable {
    public final int operation;
    public final ExplorerDaoImpl dao;
    public final Object payload;

    public SwitchingDeleteOrInsertCallable(final ExplorerDaoImpl dao, final Object payload, final int operation) {
        this.operation = operation;
        this.dao = dao;
        this.payload = payload;
    }

    @Override
    public Object call() {
        switch (operation) {
            case 0: {
                final RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    // The cast is unchecked, so a payload of another type throws inside the try,
                    // and endTransaction rolls back.
                    dao.noteInsertAdapter.insert((ExplorerSequenceEntity) payload);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                final SharedSQLiteStatement deleteByRefStatement = dao.deleteByRefStatement;
                final RoomDatabase database = dao.database;
                final androidx.sqlite.db.SupportSQLiteStatement rawStatement = deleteByRefStatement.acquire();
                final String refBinding = (String) payload;
                // The reference string fills the statement's only bound index; the number of rows
                // removed is not reported back.
                rawStatement.bindString(1, refBinding);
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
                    deleteByRefStatement.release(rawStatement);
                }
            }
        }
    }
}
