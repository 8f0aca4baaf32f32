/*
 * Stores a wrapped server share and its update time on one license activation, in a transaction,
 * using the DAO's shared serverShareQuery. ExplorerDaoImpl.saveServerShare creates it and the call
 * returns kotlin Unit.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class SaveServerShareTask implements Callable {
    public final ExplorerDaoImpl dao;
    public final byte[] serverShare;
    public final long updatedAt;
    public final String packageId;

    public SaveServerShareTask(ExplorerDaoImpl dao, byte[] serverShare, long updatedAt, String packageId) {
        this.dao = dao;
        this.serverShare = serverShare;
        this.updatedAt = updatedAt;
        this.packageId = packageId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ExplorerDaoImpl dao = this.dao;
        SharedSQLiteStatement query = dao.serverShareQuery;
        RoomDatabase database = dao.database;
        SupportSQLiteStatement statement = query.acquire();
        // The bind order follows the SQL: serverShare as a blob at 1, updatedAt as a long at 2,
        // and packageId at 3.
        statement.bindBlob(1, this.serverShare);
        statement.bindLong(2, this.updatedAt);
        statement.bindString(3, this.packageId);
        try {
            database.beginTransaction();
            try {
                // The row count is ignored, so an unknown packageId leaves the table unchanged and
                // still commits.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return unit;
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran, and rolls back
                // otherwise.
                database.endTransaction();
            }
        } finally {
            // Release runs after the transaction ends, so the statement is handed back whether the
            // update committed or failed.
            query.release(statement);
        }
    }
}
