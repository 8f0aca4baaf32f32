/*
 * Callable that runs the DAO's shared stepDeleteAdapter statement once inside a transaction and
 * returns Unit. It binds an id, an app package, a fixed 0, a plan id and a step order.
 */
package com.garroro.app.data.explore;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateStatusCallable implements Callable {

    public final String appPackage;

    public final String id;

    public final int stepOrder;

    public final String planId;

    public final ExplorerDaoImpl database;

    public UpdateStatusCallable(final ExplorerDaoImpl database, final String $id, final String $appPackage, final String $planId, final int $stepOrder) {
        this.database = database;
        this.id = $id;
        this.appPackage = $appPackage;
        this.planId = $planId;
        this.stepOrder = $stepOrder;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        final SharedSQLiteStatement stepDeleteAdapter = database.stepDeleteAdapter;
        final RoomDatabase roomDatabase = database.database;
        final SupportSQLiteStatement _stmt = stepDeleteAdapter.acquire();

        // Positions follow the statement's parameter order: id first, then package, the constant,
        // the plan id and the step order.
        _stmt.bindString(1, this.id);
        _stmt.bindString(2, this.appPackage);
        // Position 3 is always 0 for this call, whatever the caller passes.
        _stmt.bindLong(3, 0);
        _stmt.bindString(4, this.planId);
        _stmt.bindLong(5, this.stepOrder);

        final RoomDatabase __db = roomDatabase;
        try {
            __db.beginTransaction();
            // Running the update inside a transaction means a throw leaves nothing committed,
            // because setTransactionSuccessful is then skipped.
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            }
            finally {
                __db.endTransaction();
            }
        }
        finally {
            // Gives the shared statement back even on failure so later calls can acquire it.
            stepDeleteAdapter.release(_stmt);
        }
    }
}
