/*
 * Updates chainId, lastTranscript, entitlementGrantWire and stepCursor of one license activation
 * in a single transaction, using the DAO's shared updateLicenseQuery.
 * ExplorerDaoImpl.updateLicenseDetails creates it and the call returns kotlin Unit. The three
 * string fields may be null, while packageId identifies the row.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateLicenseTask implements Callable {
    public final ExplorerDaoImpl dao;
    public final String chainId;
    public final String lastTranscript;
    public final String entitlementGrantWire;
    public final int stepCursor;
    public final String packageId;

    public UpdateLicenseTask(ExplorerDaoImpl dao, String chainId, String lastTranscript, String entitlementGrantWire, int stepCursor, String packageId) {
        this.dao = dao;
        this.chainId = chainId;
        this.lastTranscript = lastTranscript;
        this.entitlementGrantWire = entitlementGrantWire;
        this.stepCursor = stepCursor;
        this.packageId = packageId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ExplorerDaoImpl dao = this.dao;
        SharedSQLiteStatement query = dao.updateLicenseQuery;
        RoomDatabase database = dao.database;
        // Every bind below writes to this acquired shared statement, and release in the outer
        // finally hands it back.
        SupportSQLiteStatement statement = query.acquire();
        String chainId = this.chainId;
        // A null chainId binds SQL NULL and clears the column, rather than leaving the stored
        // value as it was.
        if (chainId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, chainId);
        }
        String lastTranscript = this.lastTranscript;
        // The same null handling applies to lastTranscript at index 2.
        if (lastTranscript == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, lastTranscript);
        }
        String entitlementGrantWire = this.entitlementGrantWire;
        // entitlementGrantWire also takes SQL NULL when null, at index 3.
        if (entitlementGrantWire == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entitlementGrantWire);
        }
        // stepCursor is widened from int to long for bindLong, so every int value is stored
        // exactly.
        statement.bindLong(4, this.stepCursor);
        // packageId is bound with bindString and no null check, and it selects the row in the
        // WHERE clause.
        statement.bindString(5, this.packageId);
        try {
            database.beginTransaction();
            try {
                // All four columns change in one statement, so they cannot be left partly updated.
                // If no row matches, nothing changes and the call still succeeds.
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
