package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Stores an attribution on one failure event: verdict, attributionCalls, attributedAt, id.
 */
public final class ExplorerFailureAttributionUpdateStatement extends SharedSQLiteStatement {
    public ExplorerFailureAttributionUpdateStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE explorer_failure_events SET verdict = ?, attributionCalls = ?, attributedAt = ? WHERE id = ?";
    }
}
