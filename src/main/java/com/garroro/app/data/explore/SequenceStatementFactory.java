/*
 * Gives Room the SQL for one of two update statements, chosen by the kind set at construction.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Kind 0 builds the sequence update, any other kind the popup rule hit update.
public final class SequenceStatementFactory extends SharedSQLiteStatement {
    public final int kind;

    public SequenceStatementFactory(final RoomDatabase roomDatabase, final int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            default: {
                // Each run adds one to hitCount, e.g. 7 becomes 8; binds lastHitAt, updatedAt,
                // then id.
                return "UPDATE explorer_popup_rules SET hitCount = hitCount + 1, lastHitAt = ?, updatedAt = ? WHERE id = ?";
            }
            case 0: {
                // Eleven placeholders: the ten SET values in the order written, then the sequence
                // id.
                return "UPDATE explorer_sequences SET status = ?, lastVerifiedAt = ?, appVersionCode = ?, firstScreenTreeHash = ?, deviceSdkInt = ?, screenBucket = ?, costTokensIn = ?, costTokensOut = ?, llmCalls = ?, updatedAt = ? WHERE id = ?";
            }
        }
    }
}
