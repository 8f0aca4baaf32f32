/*
 * Runs the DAO's shared update/delete statement once. call acquires the pooled statement, binds
 * id, value, appPackage, timestamp and note to positions one to five in that order, and executes
 * it inside a transaction, returning Unit. The SQL is held by the DAO's updateStatement, so these
 * bind positions must match its placeholders.
 */
package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Binds the five arguments to the DAO's shared statement and executes it in a transaction.
 */
public final class ExplorerUpdateCallable implements Callable {
    public final ExplorerDaoImpl database;
    public final long timestamp;
    public final String value;
    public final String note;
    public final String id;
    public final String appPackage;

    public ExplorerUpdateCallable(ExplorerDaoImpl database, String id, String value, String appPackage, long timestamp, String note) {
        this.database = database;
        this.id = id;
        this.value = value;
        this.appPackage = appPackage;
        this.timestamp = timestamp;
        this.note = note;
    }

    @Override
    public final Object call() throws Exception {
        ExplorerDaoImpl dao = this.database;
        String rowId = this.id;
        String newValue = this.value;
        String packageName = this.appPackage;
        long time = this.timestamp;
        String noteText = this.note;
        androidx.room.SharedSQLiteStatement statementPool = dao.updateStatement;
        androidx.room.RoomDatabase db = dao.database;
        // The acquired statement goes back to the pool in the outer finally, after the transaction
        // has ended, whether it committed or threw.
        androidx.sqlite.db.SupportSQLiteStatement statement = statementPool.acquire();
        statement.bindString(1, rowId);
        statement.bindString(2, newValue);
        statement.bindString(3, packageName);
        statement.bindLong(4, time);
        statement.bindString(5, noteText);
        kotlin.Unit unit;
        try {
            // The change commits only if executeUpdateDelete returns normally and
            // setTransactionSuccessful is reached. If it throws, endTransaction rolls the
            // transaction back.
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
                unit = kotlin.Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            statementPool.release(statement);
        }
        return unit;
    }
}
