/*
 * Reusable statement whose SQL is fixed by the variant. Variant 0 deletes user actions of a
 * sequence, 1 updates lastTranscript and stepCursor of a license activation, 2 renames a function
 * card's capability, and any other value sets a script asset's provenanceJson.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared statement whose SQL is picked by the variant.
public final class ProvenanceUpdateQuery extends SharedSQLiteStatement {
    public final int variant;

    public ProvenanceUpdateQuery(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // ExplorerDaoImpl builds variant 1, which UpdateTranscriptTask binds in the order
        // transcript, stepCursor, packageId.
        switch (this.variant) {
            case 0:
                return "DELETE FROM user_actions WHERE sequenceId = ?";
            case 1:
                return "UPDATE license_activations SET lastTranscript = ?, stepCursor = ? WHERE packageId = ?";
            case 2:
                return "UPDATE explorer_function_cards SET capabilityKey = ?, capabilityName = ?, updatedAt = ? WHERE id = ?";
            default:
                return "UPDATE explorer_script_assets SET provenanceJson = ?, updatedAt = ? WHERE id = ?";
        }
    }
}
