/*
 * Updates lastTranscript and stepCursor of one license activation together in one transaction,
 * using the DAO's shared updateTranscriptQuery. ExplorerDaoImpl.updateTranscriptAndCursor creates
 * it and the call returns kotlin Unit.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateTranscriptTask implements Callable {
    public final ExplorerDaoImpl dao;
    public final String transcript;
    public final int stepCursor;
    public final String packageId;

    public UpdateTranscriptTask(ExplorerDaoImpl dao, String transcript, int stepCursor, String packageId) {
        this.dao = dao;
        this.transcript = transcript;
        this.stepCursor = stepCursor;
        this.packageId = packageId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ExplorerDaoImpl dao = this.dao;
        SharedSQLiteStatement query = dao.updateTranscriptQuery;
        RoomDatabase database = dao.database;
        SupportSQLiteStatement statement = query.acquire();
        // transcript is bound with bindString and no null check. UpdateLicenseTask, by contrast,
        // writes a null transcript as SQL NULL.
        statement.bindString(1, this.transcript);
        // stepCursor is widened to long at index 2, and packageId at index 3 selects the row.
        statement.bindLong(2, this.stepCursor);
        statement.bindString(3, this.packageId);
        try {
            database.beginTransaction();
            try {
                // One statement sets both columns, so the transcript and the cursor change
                // together or not at all.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return unit;
            } finally {
                // Without setTransactionSuccessful having run, endTransaction rolls the update
                // back.
                database.endTransaction();
            }
        } finally {
            // Release runs last and returns the shared statement for reuse.
            query.release(statement);
        }
    }
}
