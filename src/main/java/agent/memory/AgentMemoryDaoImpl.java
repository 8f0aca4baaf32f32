package agent.memory;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO code for agent_memory (generated shape): each call hands its callable to CoroutinesRoom.
 */
public final class AgentMemoryDaoImpl implements AgentMemoryDao {
    public final AppDatabase_Impl database;
    public final AgentMemoryInsertAdapter insertAdapter;
    public final ExplorerStatementQuery deleteStatement;

    public AgentMemoryDaoImpl(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new AgentMemoryInsertAdapter(database);
        this.deleteStatement = new ExplorerStatementQuery(database, 0);
    }

    @Override
    public Object insert(AgentMemoryEntity entity, Continuation continuation) {
        return CoroutinesRoom.Companion.execute(database, true, new InsertMemoryCallable(this, entity), continuation);
    }

    @Override
    public Object getByKeyAndScope(String key, String scope, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM agent_memory WHERE key = ? AND scope = ? LIMIT 1", 2);
        query.bindString(1, key);
        query.bindString(2, scope);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(database, false, signal, new GetMemoryCallable(this, query), continuation);
    }

    @Override
    public Flow observe(List scopes) {
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT * FROM agent_memory WHERE scope IN (");
        StringUtil.appendPlaceholders(sql, scopes.size());
        sql.append(") ORDER BY updatedAt DESC");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), scopes.size());
        int index = 1;
        for (Object scope : scopes) {
            query.bindString(index, (String) scope);
            index++;
        }
        return CoroutinesRoom.Companion.createFlow(database, false, new String[]{"agent_memory"}, new ListMemoryCallable(this, query));
    }

    @Override
    public Object delete(String key, String scope, Continuation continuation) {
        return CoroutinesRoom.Companion.execute(database, true, new UpdateStatusCallable(this, key, scope), continuation);
    }
}
