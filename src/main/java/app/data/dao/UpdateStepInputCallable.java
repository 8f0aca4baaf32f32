/*
 * Runs the DAO's shared update statement once inside a transaction, binding ord and sequenceId,
 * and yields Unit for Room's coroutine wrapper.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import kotlin.Unit;
import holder.DaoHolder;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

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
        SharedSQLiteStatement statement = this.dao.statement;
        RoomDatabase roomDatabase = this.dao.database;
        // acquire hands out the shared compiled statement, which must go back through release; the
        // outer finally does that.
        SupportSQLiteStatement binder = statement.acquire();
        // ord binds to placeholder 1 and sequenceId to placeholder 2, so the statement held by the
        // DAO must take them in that order.
        binder.bindLong(1, this.ord);
        binder.bindString(2, this.sequenceId);
        try {
            roomDatabase.beginTransaction();
            Unit unit;
            try {
                binder.executeUpdateDelete();
                // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the
                // change back.
                roomDatabase.setTransactionSuccessful();
                unit = Unit.INSTANCE;
                return unit;
            } finally {
                // The transaction ends before the statement is released, so the binder stays valid
                // for the whole transaction.
                roomDatabase.endTransaction();
            }
        } finally {
            statement.release(binder);
        }
    }
}
