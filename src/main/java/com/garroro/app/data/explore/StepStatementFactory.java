/*
 * Supplies one of two statements to Room, a delete or an update, by the kind fixed at
 * construction.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Kind 0 builds the step delete, any other kind the function card rating update.
public final class StepStatementFactory extends SharedSQLiteStatement {
    public final int kind;

    public StepStatementFactory(final RoomDatabase roomDatabase, final int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            default: {
                // Binds userRating, updatedAt, then the card id.
                return "UPDATE explorer_function_cards SET userRating = ?, updatedAt = ? WHERE id = ?";
            }
            case 0: {
                // Removes every step row of the given sequence; binds only sequenceId.
                return "DELETE FROM explorer_steps WHERE sequenceId = ?";
            }
        }
    }
}
