/*
 * Runs one of two writes on the DAO inside a transaction, picked by the operation code given at
 * construction, and returns Unit.INSTANCE. Operation 0 treats the payload as a String key and
 * executes deleteByKeyStatement with it; any other code treats the payload as an
 * ExplorerScriptAssetEntity and inserts it through popupRuleUpdateAdapter. The payload's type must
 * match the code, or the cast throws ClassCastException before anything is written.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class SwitchingDeleteCallable implements Callable {
    public final int operation;
    public final ExplorerDaoImpl dao;
    public final Object payload;

    public SwitchingDeleteCallable(final ExplorerDaoImpl dao, final Object payload, final int operation) {
        this.operation = operation;
        this.dao = dao;
        this.payload = payload;
    }

    @Override
    public Object call() {
        switch (operation) {
            case 0: {
                final SharedSQLiteStatement deleteByKeyStatement = dao.deleteByKeyStatement;
                final RoomDatabase database = dao.database;
                final androidx.sqlite.db.SupportSQLiteStatement rawStatement = deleteByKeyStatement.acquire();
                final String keyBinding = (String) payload;
                rawStatement.bindString(1, keyBinding);
                try {
                    database.beginTransaction();
                    try {
                        rawStatement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteByKeyStatement.release(rawStatement);
                }
            }
            default: {
                final RoomDatabase database = dao.database;
                // This branch only wraps the insert in a transaction, so an insert that throws is
                // rolled back by endTransaction because setTransactionSuccessful is never reached.
                database.beginTransaction();
                try {
                    dao.popupRuleUpdateAdapter.insert((ExplorerScriptAssetEntity) payload);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
