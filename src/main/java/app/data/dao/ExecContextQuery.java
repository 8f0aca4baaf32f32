/*
 * Reusable statement whose SQL is fixed by the variant. Variant 0 sets pendingExecContext on a
 * license activation by packageId, 1 deletes one screen's controls, and any other value sets a
 * step's locatorHintJson by sequenceId and ord.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared statement whose SQL is picked by the variant.
public final class ExecContextQuery extends SharedSQLiteStatement {
    public final int variant;

    public ExecContextQuery(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // ExplorerDaoImpl builds this with variant 0, and UpdatePendingContextTask then binds
        // execContext at 1 and packageId at 2.
        switch (this.variant) {
            case 0:
                return "UPDATE license_activations SET pendingExecContext = ? WHERE packageId = ?";
            case 1:
                return "DELETE FROM explorer_screen_controls WHERE screenId = ?";
            default:
                return "UPDATE explorer_steps SET locatorHintJson = ? WHERE sequenceId = ? AND ord = ?";
        }
    }
}
