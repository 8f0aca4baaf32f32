package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * ExplorerDao writes on annotations, function cards, proposals, controls, variants and assets; the
 * kind picks the SQL.
 */
public final class ExplorerUpdateStatement extends SharedSQLiteStatement {
    public final int kind;

    public ExplorerUpdateStatement(final RoomDatabase database, final int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM explorer_screen_annotations WHERE screenId = ?";
            case 1:
                return "UPDATE explorer_screen_annotations SET designation = ?, updatedAt = ? WHERE screenId = ? AND targetType = ? AND targetId = ?";
            case 2:
                return "UPDATE explorer_screen_annotations SET designation = ?, updatedAt = ? WHERE id = ?";
            case 3:
                return "DELETE FROM explorer_function_cards WHERE appPackage = ?";
            case 4:
                return "DELETE FROM explorer_change_proposals WHERE id = ?";
            case 5:
                return "DELETE FROM explorer_screen_controls WHERE screenId = ? AND appPackage = ?";
            case 6:
                return "DELETE FROM explorer_screen_variants WHERE screenId = ?";
            case 7:
                return "UPDATE explorer_screen_annotations SET screenId = ?, targetType = ?, targetId = ?, designation = ?, updatedAt = ? WHERE id = ?";
            case 9:
                return "UPDATE explorer_failure_events SET verdict = ?, attributionJson = ?, attributionCalls = attributionCalls + ?, attributedAt = ? WHERE id = ?";
            default:
                return "INSERT OR REPLACE INTO `explorer_assets` (`id`,`appPackage`,`kind`,`value`,`anchorsJson`,`hitCount`,`missCount`,`missStreak`,`source`,`status`,`linkedSeqIdsJson`,`linkedFunctionCardIdsJson`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
