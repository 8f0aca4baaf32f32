/*
 * Writes one memory entity into the agent_memory table: Room calls createQuery once for the SQL,
 * then bind for each entity passed to insert.
 */
package agent.memory;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class AgentMemoryInsertAdapter extends EntityInsertionAdapter {
    public AgentMemoryInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique constraint get overwritten instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `agent_memory` (`key`,`value`,`scope`,`updatedAt`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object object) {
        AgentMemoryEntity entity = (AgentMemoryEntity) object;
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getValue());
        statement.bindString(3, entity.getScope());
        statement.bindLong(4, entity.getUpdatedAt());
    }
}
