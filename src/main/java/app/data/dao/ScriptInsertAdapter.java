/*
 * Writes a ScriptEntity into the scripts table with INSERT OR REPLACE, so a uniqueness conflict
 * replaces the existing row instead of failing.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.ScriptEntity;

public final class ScriptInsertAdapter extends EntityInsertionAdapter {
  public ScriptInsertAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // An id of 0 becomes NULL through nullif, so a new script gets a key from SQLite. A nonzero id
    // is written as given.
    return "INSERT OR REPLACE INTO `scripts` (`id`,`name`,`content`,`description`,`createdAt`,`updatedAt`,`sourceSequenceId`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement stmt, final Object entity) {
    final ScriptEntity value = (ScriptEntity) entity;
    stmt.bindLong(1, value.getId());
    stmt.bindString(2, value.getName());
    stmt.bindString(3, value.getContent());
    // description and sourceSequenceId are the only nullable fields, and each binds NULL when
    // absent. sourceSequenceId is a boxed number, so it is checked before being unboxed for
    // bindLong.
    if (value.getDescription()==null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getDescription());
    }
    stmt.bindLong(5, value.getCreatedAt());
    stmt.bindLong(6, value.getUpdatedAt());
    if (value.getSourceSequenceId()==null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, value.getSourceSequenceId());
    }
  }
}
