package holder;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.dao.DeviceDao;
import app.data.dao.EntityInsertAdapter;
import app.data.dao.FindDeviceCallable;
import app.data.dao.QueryCallable;
import app.data.dao.UpdateStatement;
import app.data.dao.UpdateStepInputCallable;

import com.garroro.app.data.local.AppDatabase_Impl;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO code for the devices table (generated shape): the callables it builds read and write
 * through this holder's database and statements.
 */
public final class DaoHolder implements DeviceDao {
    public final AppDatabase_Impl database;
    public final EntityInsertAdapter insertAdapter;
    public final UpdateStatement statement;

    public DaoHolder(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter(database, 0);
        this.statement = new UpdateStatement(database, 0);
    }

    @Override
    public Object findDevice(String id, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM devices WHERE id = ? LIMIT 1", 1);
        query.bindString(1, id);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(database, false, signal, new FindDeviceCallable(this, query), continuation);
    }

    @Override
    public Flow observeDevices() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM devices ORDER BY lastSeenAt DESC", 0);
        return CoroutinesRoom.Companion.createFlow(database, false, new String[]{"devices"}, new QueryCallable(this, query, 0));
    }

    @Override
    public Object updateLastSeen(String id, long lastSeenAt, Continuation continuation) {
        return CoroutinesRoom.Companion.execute(database, true, new UpdateStepInputCallable(this, lastSeenAt, id), continuation);
    }
}
