/*
 * Reusable statement whose SQL is fixed by the variant. Variant 0 updates allowBtShare,
 * allowLanShare and updatedAt for installed_apps rows that match both sharePolicyKey and rights.
 * Variant 1 deletes a screen's text rows. Any other value sets arriveSeqId to NULL on every screen
 * that points at the given sequence.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared statement whose SQL is picked by the variant.
public final class InstalledAppSharingQuery extends SharedSQLiteStatement {
    public final int variant;

    public InstalledAppSharingQuery(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // The newlines and indentation are part of the SQL text and SQLite ignores them.
                // The five placeholders bind in this order: the two flags, updatedAt,
                // sharePolicyKey, then rights.
                return "\n        UPDATE installed_apps\n        SET allowBtShare = ?,\n            allowLanShare = ?,\n            updatedAt = ?\n        WHERE sharePolicyKey = ?\n          AND rights = ?\n        ";
            case 1:
                return "DELETE FROM explorer_screen_texts WHERE screenId = ?";
            default:
                return "UPDATE explorer_screens SET arriveSeqId = NULL, updatedAt = ? WHERE arriveSeqId = ?";
        }
    }
}
