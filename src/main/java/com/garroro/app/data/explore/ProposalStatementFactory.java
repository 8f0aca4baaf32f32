/*
 * Supplies one of two update statements to Room, chosen by the kind fixed at construction;
 * SharedSQLiteStatement compiles this text and reuses it.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Kind 0 builds the risk acknowledgement update, any other kind the proposal decision update.
public final class ProposalStatementFactory extends SharedSQLiteStatement {
    public final int kind;

    public ProposalStatementFactory(final RoomDatabase roomDatabase, final int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            default: {
                // Binds status, decidedAt, updatedAt, then the proposal id.
                return "UPDATE explorer_change_proposals SET status = ?, decidedAt = ?, updatedAt = ? WHERE id = ?";
            }
            case 0: {
                // Binds the acknowledgement time, then the sequence id.
                return "UPDATE explorer_sequences SET riskAcknowledgedAt = ? WHERE id = ?";
            }
        }
    }
}
