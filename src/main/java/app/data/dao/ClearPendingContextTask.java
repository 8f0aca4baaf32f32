/*
 * Sets pendingExecContext to NULL for one license_activations row inside a transaction, and
 * returns kotlin Unit. ExplorerDaoImpl.clearPendingContext runs it as a Callable, and it uses the
 * DAO's shared pendingClearQuery statement.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class ClearPendingContextTask implements Callable {
    public final ExplorerDaoImpl dao;
    public final String packageId;

    public ClearPendingContextTask(ExplorerDaoImpl dao, String packageId) {
        this.dao = dao;
        this.packageId = packageId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ExplorerDaoImpl dao = this.dao;
        SharedSQLiteStatement query = dao.pendingClearQuery;
        RoomDatabase database = dao.database;
        // acquire is paired with release in the outer finally, which hands the shared statement
        // back so later calls can reuse it.
        SupportSQLiteStatement statement = query.acquire();
        statement.bindString(1, this.packageId);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Marking success before endTransaction commits the update. If executeUpdateDelete
                // throws, this line is skipped and endTransaction rolls back.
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
