/*
 * Supplies one of three fixed statements for a reusable shared statement, selected by kind.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ExplorerScreenQuery extends SharedSQLiteStatement {
  public ExplorerScreenQuery(final RoomDatabase database, final int kind) {
    super(database);
        this.kind = kind;
  }

  public final int kind;
        
@Override
public String createQuery() {
  switch (kind) {
    case 0: {
      // Deletes only uploaded risk events with id at or below the bound value. For example, 10
      // removes uploaded ids up to 10 and keeps unuploaded ones.
      return "DELETE FROM risk_events WHERE uploaded = 1 AND id <= ?";
    }
    case 1: {
      return "DELETE FROM explorer_screen_annotations WHERE screenId = ? AND targetType = ?";
    }
    default: {
      return "UPDATE explorer_screens SET title = ?, description = ?, source = ?, updatedAt = ? WHERE id = ?";
    }
  }
}
}
