/*
 * Runs the DAO's resetTaskStateQuery for one packageId inside a transaction, then returns kotlin
 * Unit. ExplorerDaoImpl.resetTaskState creates it.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class ResetTaskStateTask implements Callable {
    public final ExplorerDaoImpl dao;
    public final String packageId;

    public ResetTaskStateTask(ExplorerDaoImpl dao, String packageId) {
        this.dao = dao;
        this.packageId = packageId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ExplorerDaoImpl dao = this.dao;
        SharedSQLiteStatement query = dao.resetTaskStateQuery;
        RoomDatabase database = dao.database;
        // The shared statement is acquired here and released in the outer finally, so an exception
        // inside the transaction still returns it for reuse.
        SupportSQLiteStatement statement = query.acquire();
        statement.bindString(1, this.packageId);
        try {
            database.beginTransaction();
            try {
                // The affected-row count is discarded, so a packageId that matches nothing still
                // commits and returns Unit.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return unit;
            } finally {
                database.endTransaction();
            }
        } finally {
            query.release(statement);
        }
    }
}
