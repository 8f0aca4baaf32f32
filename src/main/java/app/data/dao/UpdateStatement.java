/*
 * Supplies one of three fixed UPDATE statements to Room's shared statement cache, chosen by
 * variant.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateStatement extends SharedSQLiteStatement {
    public final int variant;

    public UpdateStatement(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.variant = i;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                return "UPDATE devices SET lastSeenAt = ? WHERE id = ?";
            case 1:
                // Variant 1 records a hit on an asset: hitCount goes up by one, missStreak goes
                // back to 0, parameters 1 and 2 set lastHitAt and updatedAt, and parameter 3 is
                // the id.
                return "UPDATE explorer_assets SET hitCount = hitCount + 1, missStreak = 0, lastHitAt = ?, updatedAt = ? WHERE id = ?";
            default:
                // Any value other than 0 or 1 marks every text of one screen inactive.
                return "UPDATE explorer_screen_texts SET active = 0, updatedAt = ? WHERE screenId = ?";
        }
    }
}
