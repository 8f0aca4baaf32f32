/*
 * Sets stepCursor on one license activation in a transaction, using the DAO's shared
 * stepCursorQuery. ExplorerDaoImpl.updateStepCursor creates it and the call returns kotlin Unit.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateStepCursorTask implements Callable {
    public final ExplorerDaoImpl dao;
    public final int stepCursor;
    public final String packageId;

    public UpdateStepCursorTask(ExplorerDaoImpl dao, int stepCursor, String packageId) {
        this.dao = dao;
        this.stepCursor = stepCursor;
        this.packageId = packageId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ExplorerDaoImpl dao = this.dao;
        SharedSQLiteStatement query = dao.stepCursorQuery;
        RoomDatabase database = dao.database;
        SupportSQLiteStatement statement = query.acquire();
        // The int cursor is widened to long for bindLong at index 1, and packageId takes index 2,
        // matching stepCursor = ? and packageId = ?.
        statement.bindLong(1, this.stepCursor);
        statement.bindString(2, this.packageId);
        try {
            database.beginTransaction();
            try {
                // The affected-row count is discarded. An unknown packageId updates nothing but
                // still commits and returns Unit.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return unit;
            } finally {
                // endTransaction commits if success was marked, or rolls back if
                // executeUpdateDelete threw.
                database.endTransaction();
            }
        } finally {
            // Releasing the statement lets the next call reuse it without compiling the SQL again.
            query.release(statement);
        }
    }
}
