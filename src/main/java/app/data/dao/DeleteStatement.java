/*
 * Supplies one of two fixed SQL statements to Room's shared statement cache, chosen by variant.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteStatement extends SharedSQLiteStatement {
    public final int variant;

    public DeleteStatement(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.variant = i;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                return "DELETE FROM devices WHERE id = ?";
            // Any variant other than 0 picks this update; its parameters bind inputText,
            // sequenceId and ord in that order.
            default:
                return "UPDATE explorer_steps SET inputText = ? WHERE sequenceId = ? AND ord = ?";
        }
    }
}
