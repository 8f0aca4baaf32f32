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
        androidx.room.H_2 statementPool = dao.updateStatement;
        androidx.room.RoomDatabase db = dao.database;
        o2.f_2 statement = statementPool.a();
        // Positions 1 to 5 take id, value, appPackage, timestamp and note in that order. Swapping
        // two binds changes which placeholder each value reaches.
        statement.n(1, rowId);
        statement.n(2, newValue);
        statement.n(3, packageName);
        statement.c(4, time);
        statement.n(5, noteText);
        D7.D_2 unit;
        try {
            // The statement is bound before the transaction starts. If execution throws,
            // setTransactionSuccessful is skipped and endTransaction ends the transaction without
            // marking it successful.
            db.beginTransaction();
            try {
                statement.r();
                db.setTransactionSuccessful();
                unit = D7.D_2.a;
            } finally {
                db.endTransaction();
            }
        } finally {
            // The outer finally hands the statement back to statementPool on every path, including
            // a failed transaction.
            statementPool.c(statement);
        }
        return unit;
    }
}
