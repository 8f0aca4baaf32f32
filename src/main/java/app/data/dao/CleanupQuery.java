/*
 * Holds one reusable SQL statement, chosen once by the variant given to the constructor. Variant 0
 * deletes a license activation by packageId, 1 moves function cards of an arrival sequence from
 * one status to another, and any other value increments a script asset's useCount.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared statement whose SQL is picked by the variant.
public final class CleanupQuery extends SharedSQLiteStatement {
    public final int variant;

    public CleanupQuery(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Any value other than 0 or 1 reaches the default branch, so both 2 and -1 yield the
        // script-asset update.
        switch (this.variant) {
            case 0:
                return "DELETE FROM license_activations WHERE packageId = ?";
            case 1:
                return "UPDATE explorer_function_cards SET status = ?, updatedAt = ? WHERE arriveSeqId = ? AND status = ?";
            default:
                return "UPDATE explorer_script_assets SET useCount = useCount + 1, lastUsedAt = ?, updatedAt = ? WHERE id = ?";
        }
    }
}
