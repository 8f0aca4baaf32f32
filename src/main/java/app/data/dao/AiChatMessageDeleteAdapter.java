/*
 * Deletes one chat message row matched by id. createQuery supplies the DELETE statement, and bind
 * puts the entity's id into its single placeholder.
 */
package app.data.dao;

import app.database.entity.AiChatMessageEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AiChatMessageDeleteAdapter extends EntityDeletionOrUpdateAdapter<AiChatMessageEntity> {
  public AiChatMessageDeleteAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `ai_chat_messages` WHERE `id` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final AiChatMessageEntity entity) {
    statement.bindLong(1, entity.id);
  }
}
