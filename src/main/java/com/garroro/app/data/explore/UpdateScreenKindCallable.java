/*
 * Writes one fixed screen-kind label and an updatedAt time to the row matching id, using the DAO's
 * shared prepared statement inside its own transaction and returning Unit.
 */
package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

public final class UpdateScreenKindCallable implements Callable {
    public final ExplorerDaoImpl this$0;
    public final String val$id;
    public final long val$updatedAt;

    public UpdateScreenKindCallable(ExplorerDaoImpl explorerDao, long updatedAt, String id) {
        this.this$0 = explorerDao;
        this.val$updatedAt = updatedAt;
        this.val$id = id;
    }

    @Override
    public final Object call() throws Exception {
        androidx.sqlite.db.SupportSQLiteStatement statement = this.this$0.__preparedStmtOfUpdateScreenKind.acquire();
        // Parameter 1 is always this constant, whatever the caller passes; indexes 1 to 3 must
        // follow the placeholder order of the prepared SQL.
        statement.bindString(1, "敏感页（仅存结构）");
        statement.bindLong(2, this.val$updatedAt);
        statement.bindString(3, this.val$id);
        try {
            this.this$0.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Marking success before endTransaction commits the write; if executeUpdateDelete
                // throws, this is skipped and endTransaction rolls the write back.
                this.this$0.__db.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                this.this$0.__db.endTransaction();
            }
        } finally {
            this.this$0.__preparedStmtOfUpdateScreenKind.release(statement);
        }
    }
}
