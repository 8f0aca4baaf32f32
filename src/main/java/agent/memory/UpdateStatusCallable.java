/*
 * Runs the DAO's shared delete statement for one key and scope inside a transaction and returns
 * Unit. The statement is acquired and bound before the transaction begins and released in the
 * outer finally, so it goes back even when execute or the transaction fails.
 */
package agent.memory;

import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;


import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateStatusCallable implements Callable {
    public final AgentMemoryDaoImpl database;
    public final String key;
    public final String scope;

    public UpdateStatusCallable(AgentMemoryDaoImpl dao, String str, String str2) {
        this.database = dao;
        this.key = str;
        this.scope = str2;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        AgentMemoryDaoImpl dao = this.database;
        SharedSQLiteStatement query = dao.deleteStatement;
        RoomDatabase db = dao.database;
        SupportSQLiteStatement statement = query.acquire();
        // Parameter 1 takes the key and parameter 2 the scope, so the statement's SQL must list
        // them in that order.
        statement.bindString(1, this.key);
        statement.bindString(2, this.scope);
        try {
            db.beginTransaction();
            try {
                statement.execute();
                db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            query.release(statement);
        }
    }
}
