package app.data.dao;

import androidx.room.H_2;
import androidx.room.RoomDatabase;

import app.lazy.Unit;
import com.garroro.app.data.local.AppDatabase_Impl;
import holder.DaoHolder;
import sqlite.SqliteStatementBinder;

import java.util.concurrent.Callable;

/**
 * Runs one prepared update inside its own transaction and returns Unit.
 */
public final class UpdateStepInputCallable implements Callable {
    public final DaoHolder dao;
    public final String sequenceId;
    public final long ord;

    public UpdateStepInputCallable(DaoHolder dao, long ord, String sequenceId) {
        this.dao = dao;
        this.ord = ord;
        this.sequenceId = sequenceId;
    }

    @Override
    public final Object call() throws Exception {
        H_2 statement = (UpdateStatement) this.dao.statement;
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.dao.database;
        SqliteStatementBinder binder = statement.a();
        binder.bindLong(1, this.ord);
        binder.bindString(2, this.sequenceId);
        try {
            // If executeUpdate throws, setTransactionSuccessful is never reached and
            // endTransaction rolls the update back.
            roomDatabase.beginTransaction();
            Unit unit;
            try {
                binder.executeUpdate();
                roomDatabase.setTransactionSuccessful();
                unit = Unit.INSTANCE;
                return unit;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // Runs whether or not the update succeeded, pairing with the a() call above.
            statement.c(binder);
        }
    }
}
