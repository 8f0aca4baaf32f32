/*
 * Reusable statement whose SQL is fixed by the variant. Variant 0 stores a wrapped open-session
 * key as a blob by packageId, and any other value sets a screen control's linkedAssetId and
 * updatedAt by id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared statement whose SQL is picked by the variant.
public final class OpenSessionKeyQuery extends SharedSQLiteStatement {
    public final int variant;

    public OpenSessionKeyQuery(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // ExplorerDaoImpl uses variant 0, and SaveOpenSessionKeyTask binds the key at 1 and
        // packageId at 2.
        switch (this.variant) {
            case 0:
                return "UPDATE license_activations SET openSessionKeyWrapped = ? WHERE packageId = ?";
            default:
                return "UPDATE explorer_screen_controls SET linkedAssetId = ?, updatedAt = ? WHERE id = ?";
        }
    }
}
