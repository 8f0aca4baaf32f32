/*
 * Reusable statement whose SQL is fixed by the variant. Variant 0 sets a license activation's
 * stepCursor by packageId, 1 deletes a screen by id, and any other value records which sequence
 * and steps lead to a screen.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared statement whose SQL is picked by the variant.
public final class ScreenArriveQuery extends SharedSQLiteStatement {
    public final int variant;

    public ScreenArriveQuery(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // ExplorerDaoImpl keeps variant 0 as stepCursorQuery, and UpdateStepCursorTask binds the
        // cursor at 1 and packageId at 2.
        switch (this.variant) {
            case 0:
                return "UPDATE license_activations SET stepCursor = ? WHERE packageId = ?";
            case 1:
                return "DELETE FROM explorer_screens WHERE id = ?";
            default:
                return "UPDATE explorer_screens SET arriveSeqId = ?, arriveFromStep = ?, arriveToStep = ?, updatedAt = ? WHERE id = ?";
        }
    }
}
