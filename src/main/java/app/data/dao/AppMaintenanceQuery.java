/*
 * Supplies one of four fixed SQL statements for a reusable shared statement, chosen by the kind
 * given to the constructor.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AppMaintenanceQuery extends SharedSQLiteStatement {
  public AppMaintenanceQuery(final RoomDatabase database, final int kind) {
    super(database);
        this.kind = kind;
  }

  public final int kind;
        
@Override
public String createQuery() {
  // Kind 0 empties ai_chat_messages, 1 sets an installed app's share flags, and 2 rewrites a
  // screen control by id. Any other kind, such as 3, sets arriveSeqId to NULL on function cards
  // that hold the bound value. The text cannot change for the object's lifetime because kind is
  // final.
  switch (kind) {
    case 0: {
      return "DELETE FROM ai_chat_messages";
    }
    case 1: {
      return (
          "\n" +
          "        UPDATE installed_apps\n" +
          "        SET allowBtShare = ?,\n" +
          "            allowLanShare = ?,\n" +
          "            updatedAt = ?\n" +
          "        WHERE id = ?\n" +
          "        "
      );
    }
    case 2: {
      return "UPDATE explorer_screen_controls SET role = ?, anchorJson = ?, uiPropsJson = ?, updatedAt = ? WHERE id = ?";
    }
    default: {
      return "UPDATE explorer_function_cards SET arriveSeqId = NULL, updatedAt = ? WHERE arriveSeqId = ?";
    }
  }
}
}
