/*
 * Stores a wrapped open-session key as a blob on one license activation, in a transaction, using
 * the DAO's shared openSessionKeyQuery. ExplorerDaoImpl.saveOpenSessionKey creates it and the call
 * returns kotlin Unit.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class SaveOpenSessionKeyTask implements Callable {
    public final ExplorerDaoImpl dao;
    public final byte[] key;
    public final String packageId;

    public SaveOpenSessionKeyTask(ExplorerDaoImpl dao, byte[] key, String packageId) {
        this.dao = dao;
        this.key = key;
        this.packageId = packageId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ExplorerDaoImpl dao = this.dao;
        SharedSQLiteStatement query = dao.openSessionKeyQuery;
        RoomDatabase database = dao.database;
        SupportSQLiteStatement statement = query.acquire();
        // The key is bound with bindBlob at index 1 with no null check, and packageId follows at
        // index 2, matching openSessionKeyWrapped = ? and packageId = ?.
        statement.bindBlob(1, this.key);
        statement.bindString(2, this.packageId);
        try {
            database.beginTransaction();
            try {
                // If no row has this packageId the update touches nothing, yet the transaction
                // still commits and Unit is returned.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return unit;
            } finally {
                database.endTransaction();
            }
        } finally {
            // Release returns the shared statement so later calls reuse the same compiled SQL.
            query.release(statement);
        }
    }
}
