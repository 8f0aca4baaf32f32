package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets the status of one screen: status, updatedAt, id.
 */
public final class ExplorerScreenStatusUpdateStatement extends SharedSQLiteStatement {
    public ExplorerScreenStatusUpdateStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE explorer_screens SET status = ?, updatedAt = ? WHERE id = ?";
    }
}
