package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * ExplorerDao updates on screens, screen variants, assets and controls; the kind picks the SQL.
 */
public final class ExplorerScreenStatements extends SharedSQLiteStatement {
    public final int kind;

    public ExplorerScreenStatements(final RoomDatabase database, final int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "UPDATE explorer_screen_variants SET contentJson = ?, capturedAt = ? WHERE id = ?";
            case 1:
                return "UPDATE explorer_screens SET description = ?, updatedAt = ? WHERE id = ?";
            case 2:
                return "UPDATE explorer_screen_variants SET fingerprint = ?, capturedAt = ? WHERE id = ?";
            case 3:
                return "UPDATE explorer_screen_variants SET status = ? WHERE id IN (SELECT id FROM explorer_screen_variants WHERE screenId = ? ORDER BY capturedAt ASC LIMIT ?)";
            case 4:
                return "UPDATE explorer_assets SET status = ?, missStreak = ? WHERE id = ?";
            case 5:
                return "UPDATE explorer_assets SET value = ?, lastHitAt = ?, updatedAt = ? WHERE id = ?";
            case 6:
                return "UPDATE explorer_screen_controls SET screenId = ?, updatedAt = ? WHERE id = ?";
            default:
                return "UPDATE explorer_screen_controls SET role = ?, updatedAt = ? WHERE id = ?";
        }
    }
}
