/*
 * Applies a status change to the explorer database through the DAO's shared prepared statement. It
 * binds id, updatedAt and status, executes once inside a transaction and returns Unit.
 */
package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

public final class UpdateSequenceStatusCallable implements Callable {
    public final ExplorerDaoImpl this$0;
    public final String val$id;
    public final String val$status;
    public final long val$updatedAt;

    public UpdateSequenceStatusCallable(ExplorerDaoImpl explorerDao, String id, long updatedAt, String status) {
        this.this$0 = explorerDao;
        this.val$id = id;
        this.val$updatedAt = updatedAt;
        this.val$status = status;
    }

    @Override
    public final Object call() throws Exception {
        androidx.sqlite.db.SupportSQLiteStatement statement = this.this$0.__preparedStmtOfUpdateSequenceStatus.acquire();
        // Binding order here is id, updatedAt, status, unlike the screen-kind update; each index
        // must line up with the matching placeholder in the statement the DAO prepared.
        statement.bindString(1, this.val$id);
        statement.bindLong(2, this.val$updatedAt);
        statement.bindString(3, this.val$status);
        try {
            this.this$0.__db.beginTransaction();
            try {
                // The affected-row count is dropped, so a call that matches no row still commits
                // and returns Unit.
                statement.executeUpdateDelete();
                this.this$0.__db.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                this.this$0.__db.endTransaction();
            }
        } finally {
            // The statement goes back through release() on every path, even if beginning the transaction
            // throws.
            this.this$0.__preparedStmtOfUpdateSequenceStatus.release(statement);
        }
    }
}
