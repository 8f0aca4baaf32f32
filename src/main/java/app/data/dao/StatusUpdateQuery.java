/*
 * Reusable statement whose SQL is fixed by the variant. Variant 0 sets a license activation's
 * status and updatedAt, 1 re-stamps function cards of a sequence, and any other value sets a
 * control's stateHistoryJson.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared statement whose SQL is picked by the variant.
public final class StatusUpdateQuery extends SharedSQLiteStatement {
    public final int variant;

    public StatusUpdateQuery(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                return "UPDATE license_activations SET status = ?, updatedAt = ? WHERE packageId = ?";
            case 1:
                // COALESCE(status, ?) replaces a NULL status with the sixth argument before it is
                // compared to the seventh. For example, binding 'x' to both skips rows whose
                // status is NULL or 'x'.
                return "UPDATE explorer_function_cards SET status = ?, lastVerifiedAt = ?, capturedAt = ?, appVersionCode = ?, updatedAt = ? WHERE arriveSeqId = ? AND COALESCE(status, ?) != ?";
            default:
                return "UPDATE explorer_screen_controls SET stateHistoryJson = ?, updatedAt = ? WHERE id = ?";
        }
    }
}
