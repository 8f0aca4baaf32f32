package dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes the verify runs of one sequence (seqId).
 */
public final class SharedStatementQuery extends SharedSQLiteStatement {
    public final int kind;

    public SharedStatementQuery(final RoomDatabase database, final int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            default:
                return "DELETE FROM explorer_verify_runs WHERE seqId = ?";
        }
    }
}
