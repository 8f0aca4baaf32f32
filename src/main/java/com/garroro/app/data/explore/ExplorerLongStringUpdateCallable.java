/*
 * Runs the DAO's controlDeleteAdapter statement once inside a transaction and returns Unit. The
 * statement takes three parameters: the same timestamp goes into the first two and ownerId into
 * the third. The statement is handed back to the adapter in the outer finally, and a throw from
 * the update rolls the transaction back.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class ExplorerLongStringUpdateCallable implements Callable {
    public final ExplorerDaoImpl dao;
    public final long timestamp;
    public final String ownerId;

    public ExplorerLongStringUpdateCallable(ExplorerDaoImpl dao, long timestamp, String ownerId) {
        this.dao = dao;
        this.timestamp = timestamp;
        this.ownerId = ownerId;
    }

    @Override
    public final Object call() throws Exception {
        androidx.room.SharedSQLiteStatement updateAdapter = dao.controlDeleteAdapter;
        RoomDatabase roomDatabase = dao.database;
        androidx.sqlite.db.SupportSQLiteStatement statement = updateAdapter.acquire();
        statement.bindLong(1, timestamp);
        // The statement uses the timestamp at two placeholders, and each one is bound separately
        // to the same value; a timestamp of 1000 fills both positions 1 and 2.
        statement.bindLong(2, timestamp);
        statement.bindString(3, this.ownerId);
        kotlin.Unit unit;
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                unit = kotlin.Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            updateAdapter.release(statement);
        }
        return unit;
    }
}
