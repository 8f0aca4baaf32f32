package agent.memory;

import androidx.room.RoomDatabase;
import androidx.room.k;

import sqlite.SqliteStatementBinder;

public final class AgentMemoryInsertAdapter extends k {
    public AgentMemoryInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String b() {
        // On a key conflict the existing row is replaced, so repeated inserts act as upserts.
        return "INSERT OR REPLACE INTO `agent_memory` (`key`,`value`,`scope`,`updatedAt`) VALUES (?,?,?,?)";
    }

    @Override
    public void d(SqliteStatementBinder statement, Object object) {
        AgentMemoryEntity entity = (AgentMemoryEntity) object;
        // Binding indices start at 1 and follow the column order in the statement above.
        statement.bindString(1, entity.key);
        statement.bindString(2, entity.value);
        statement.bindString(3, entity.scope);
        statement.bindLong(4, entity.updatedAt);
    }
}
