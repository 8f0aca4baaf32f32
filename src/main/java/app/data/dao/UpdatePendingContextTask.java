/*
 * Writes a pendingExecContext string onto one license activation in a transaction, using the DAO's
 * shared execContextQuery. ExplorerDaoImpl.updatePendingContext creates it and the call returns
 * kotlin Unit. ClearPendingContextTask is the path that sets the column back to NULL.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdatePendingContextTask implements Callable {
    public final ExplorerDaoImpl dao;
    public final String execContext;
    public final String packageId;

    public UpdatePendingContextTask(ExplorerDaoImpl dao, String execContext, String packageId) {
        this.dao = dao;
        this.execContext = execContext;
        this.packageId = packageId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ExplorerDaoImpl dao = this.dao;
        SharedSQLiteStatement query = dao.execContextQuery;
        RoomDatabase database = dao.database;
        SupportSQLiteStatement statement = query.acquire();
        // execContext is bound with bindString and no null check at index 1, with packageId at
        // index 2.
        statement.bindString(1, this.execContext);
        statement.bindString(2, this.packageId);
        try {
            database.beginTransaction();
            try {
                // The row count is not checked, so a packageId with no row is a silent no-op that
                // still commits.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return unit;
            } finally {
                database.endTransaction();
            }
        } finally {
            // The statement is released even when the update throws, so the shared statement stays
            // usable for later calls.
            query.release(statement);
        }
    }
}
