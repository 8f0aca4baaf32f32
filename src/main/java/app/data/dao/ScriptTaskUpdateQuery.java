/*
 * Supplies one of two fixed statements by kind: 0 deletes a script by id, and any other value sets
 * an explorer task's status, resultRef and updatedAt by id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ScriptTaskUpdateQuery extends SharedSQLiteStatement {
  public ScriptTaskUpdateQuery(final RoomDatabase database, final int kind) {
    super(database);
        this.kind = kind;
  }

  public final int kind;
        
@Override
public String createQuery() {
  switch (kind) {
    case 0: {
      return "DELETE FROM scripts WHERE id = ?";
    }
    default: {
      return "UPDATE explorer_tasks SET status = ?, resultRef = ?, updatedAt = ? WHERE id = ?";
    }
  }
}
}
