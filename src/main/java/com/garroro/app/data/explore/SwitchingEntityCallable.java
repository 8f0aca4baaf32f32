/*
 * Operation 0 inserts the payload as an ExplorerNoteEntity through sequenceInsertAdapter; any
 * other operation deletes by binding the payload as a String id to deleteByIdStatement. Either way
 * the write runs inside its own transaction and call returns Unit.INSTANCE, so callers learn
 * nothing about how many rows were affected. A mismatched payload type throws ClassCastException.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class SwitchingEntityCallable implements Callable {
    public final int operation;
    public final ExplorerDaoImpl dao;
    public final Object payload;

    public SwitchingEntityCallable(final ExplorerDaoImpl dao, final Object payload, final int operation) {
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
                    dao.sequenceInsertAdapter.insert((ExplorerNoteEntity) payload);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                final SharedSQLiteStatement deleteByIdStatement = dao.deleteByIdStatement;
                // The shared statement is taken before the transaction and given back in the outer
                // finally, which also runs when the delete throws.
                final RoomDatabase database = dao.database;
                final androidx.sqlite.db.SupportSQLiteStatement rawStatement = deleteByIdStatement.acquire();
                final String idBinding = (String) payload;
                rawStatement.bindString(1, idBinding);
                try {
                    database.beginTransaction();
                    try {
                        rawStatement.executeUpdateDelete();
                        // Only reaching this line commits the delete; otherwise endTransaction
                        // discards it.
                        database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteByIdStatement.release(rawStatement);
                }
            }
        }
    }
}
