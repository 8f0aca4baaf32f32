/*
 * Reusable statement whose SQL is fixed by the variant. Variant 0 clears pendingExecContext by
 * packageId, 1 sets a screen's skeletonJson and updatedAt, and any other value deletes an explorer
 * sequence by id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared statement whose SQL is picked by the variant.
public final class SkeletonQuery extends SharedSQLiteStatement {
    public final int variant;

    public SkeletonQuery(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // ExplorerDaoImpl keeps variant 0 as pendingClearQuery, which needs only packageId because
        // the SQL itself writes the NULL.
        switch (this.variant) {
            case 0:
                return "UPDATE license_activations SET pendingExecContext = NULL WHERE packageId = ?";
            case 1:
                return "UPDATE explorer_screens SET skeletonJson = ?, updatedAt = ? WHERE id = ?";
            default:
                return "DELETE FROM explorer_sequences WHERE id = ?";
        }
    }
}
