package app.data.dao;

import androidx.room.H_2;
import androidx.room.RoomDatabase;

/**
 * Variant 0 deletes a device by id. Any other variant updates a step's inputText, with parameters
 * inputText, sequenceId and ord, in that order.
 */
public final class DeleteStatement extends H_2 {
    public final int variant;

    public DeleteStatement(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.variant = i;
    }

    @Override
    public final String b() {
        switch (this.variant) {
            case 0:
                return "DELETE FROM devices WHERE id = ?";
            default:
                return "UPDATE explorer_steps SET inputText = ? WHERE sequenceId = ? AND ord = ?";
        }
    }
}
