/*
 * Reusable statement whose SQL is fixed by the variant. Variant 0 deletes an action sequence by
 * id, 1 updates four license fields by packageId, 2 updates a note's status and failure details,
 * and any other value sets a script asset's status.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared statement whose SQL is picked by the variant.
public final class RecordUpdateQuery extends SharedSQLiteStatement {
    public final int variant;

    public RecordUpdateQuery(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Variant 1 is the one ExplorerDaoImpl keeps, and UpdateLicenseTask fills its five
        // placeholders in the order shown in the SQL.
        switch (this.variant) {
            case 0:
                return "DELETE FROM action_sequences WHERE id = ?";
            case 1:
                return "UPDATE license_activations SET chainId = ?, lastTranscript = ?, entitlementGrantWire = ?, stepCursor = ? WHERE packageId = ?";
            case 2:
                return "UPDATE explorer_notes SET status = ?, failureReason = ?, seqDraftId = ?, updatedAt = ? WHERE id = ?";
            default:
                return "UPDATE explorer_script_assets SET status = ?, updatedAt = ? WHERE id = ?";
        }
    }
}
