/*
 * Reusable statement whose SQL is fixed by the variant. Variant 0 stores serverShareWrapped and
 * updatedAt by packageId, and any other value sets status on the controls of every screen reached
 * through a given arriveSeqId.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared statement whose SQL is picked by the variant.
public final class ServerShareQuery extends SharedSQLiteStatement {
    public final int variant;

    public ServerShareQuery(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // The default branch's subquery chooses screens by arriveSeqId, so every control on those
        // screens is updated in one statement.
        switch (this.variant) {
            case 0:
                return "UPDATE license_activations SET serverShareWrapped = ?, updatedAt = ? WHERE packageId = ?";
            default:
                return "UPDATE explorer_screen_controls SET status = ?, updatedAt = ? WHERE screenId IN (SELECT id FROM explorer_screens WHERE arriveSeqId = ?)";
        }
    }
}
