/*
 * Supplies the SQL for one reusable Room statement, chosen by the kind passed at construction;
 * callers acquire the compiled statement, bind its placeholders in order and release it.
 */
package agent.memory;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class ExplorerStatementQuery extends SharedSQLiteStatement {
    public final int kind;

    public ExplorerStatementQuery(RoomDatabase database, int i) {
        super(database);
        this.kind = i;
    }

    @Override
    public String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM agent_memory WHERE key = ? AND scope = ?";
            case 1:
                return "UPDATE explorer_sequences SET status = ?, updatedAt = ? WHERE id = ?";
            case 2:
                return "DELETE FROM explorer_failure_events WHERE appPackage = ? AND screenKey = ?";
            // Any kind other than 0, 1 or 2 lands here, so an out-of-range value yields the
            // function-card rename.
            default:
                return "UPDATE explorer_function_cards SET name = ?, updatedAt = ? WHERE id = ? AND source = ? AND status = ?";
        }
    }
}
