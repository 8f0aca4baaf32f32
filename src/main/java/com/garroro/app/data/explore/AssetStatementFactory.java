/*
 * Supplies Room with the SQL text for one reusable statement, picked by the kind passed in at
 * construction; SharedSQLiteStatement calls createQuery when it needs to compile that statement.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Kind 0 builds the asset miss update, any other kind the annotation delete.
public final class AssetStatementFactory extends SharedSQLiteStatement {
    /**
     * Read on every createQuery call and never changed, so one instance always yields the same
     * SQL.
     */
    public final int kind;

    public AssetStatementFactory(final RoomDatabase roomDatabase, final int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            default: {
                // Binds four values in order: screenId, targetType, targetId, source.
                return "DELETE FROM explorer_screen_annotations WHERE screenId = ? AND targetType = ? AND targetId = ? AND source = ?";
            }
            case 0: {
                // Both counters grow by one in the same row, e.g. missCount 3 and missStreak 1
                // become 4 and 2; binds updatedAt, then id.
                return "UPDATE explorer_assets SET missCount = missCount + 1, missStreak = missStreak + 1, updatedAt = ? WHERE id = ?";
            }
        }
    }
}
