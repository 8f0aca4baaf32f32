/*
 * Implements the license-activation DAO by wrapping each call in a Callable task and passing it to
 * CoroutinesRoom.execute, so the caller suspends until the database work finishes. Write tasks
 * take the database and one shared statement from this object's fields, bind their arguments and
 * run the statement in a transaction. The single read builds a new RoomSQLiteQuery per call and
 * runs it with a cancellation signal. The constructor sets every statement field once and all
 * tasks reuse them, and each field's variant number fixes the SQL its task runs.
 */
package app.data.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import app.database.entity.LicenseActivationEntity;
import androidx.room.util.DBUtil;
import com.garroro.app.data.local.AppDatabase_Impl;

public final class ExplorerDaoImpl implements ExplorerLicenseDao {
    public final AppDatabase_Impl database;
    /**
     * Variant 1 adapter; InsertEntityTask passes LicenseActivationEntity rows to it.
     */
    public final EntityInsertAdapter insertAdapter;
    /**
     * Variant 1 SQL updates chainId, lastTranscript, entitlementGrantWire and stepCursor by
     * packageId, in that bind order.
     */
    public final RecordUpdateQuery updateLicenseQuery;
    /**
     * Variant 1 SQL updates lastTranscript and stepCursor by packageId.
     */
    public final ProvenanceUpdateQuery updateTranscriptQuery;
    /**
     * Variant 0 SQL sets stepCursor by packageId.
     */
    public final ScreenArriveQuery stepCursorQuery;
    public final ExecContextQuery execContextQuery;
    /**
     * Variant 0 SQL sets pendingExecContext to NULL by packageId.
     */
    public final SkeletonQuery pendingClearQuery;
    /**
     * ResetTaskStateTask binds packageId as this statement's only argument.
     */
    public final MixedDeleteUpdateQuery resetTaskStateQuery;
    /**
     * Variant 0 SQL sets serverShareWrapped and updatedAt by packageId.
     */
    public final ServerShareQuery serverShareQuery;
    /**
     * Variant 0 SQL sets openSessionKeyWrapped by packageId.
     */
    public final OpenSessionKeyQuery openSessionKeyQuery;

    public ExplorerDaoImpl(AppDatabase_Impl databaseImpl) {
        this.database = databaseImpl;
        this.insertAdapter = new EntityInsertAdapter(databaseImpl, 1);
        new StatusUpdateQuery(databaseImpl, 0);
        new CleanupQuery(databaseImpl, 0);
        this.updateLicenseQuery = new RecordUpdateQuery(databaseImpl, 1);
        this.updateTranscriptQuery = new ProvenanceUpdateQuery(databaseImpl, 1);
        this.stepCursorQuery = new ScreenArriveQuery(databaseImpl, 0);
        this.execContextQuery = new ExecContextQuery(databaseImpl, 0);
        this.pendingClearQuery = new SkeletonQuery(databaseImpl, 0);
        this.resetTaskStateQuery = new MixedDeleteUpdateQuery(databaseImpl, 2);
        this.serverShareQuery = new ServerShareQuery(databaseImpl, 0);
        this.openSessionKeyQuery = new OpenSessionKeyQuery(databaseImpl, 0);
    }

    @Override // app.data.dao.ExplorerLicenseDao
    public final Object clearPendingContext(String packageId, kotlin.coroutines.Continuation continuation) {
        // The true flag asks CoroutinesRoom to run the task as a transactional write.
        return CoroutinesRoom.Companion.execute(this.database, true, new ClearPendingContextTask(this, packageId), continuation);
    }

    @Override // app.data.dao.ExplorerLicenseDao
    public final Object findLicenseActivation(String packageId, kotlin.coroutines.Continuation continuation) {
        // A new query is built for each call with one argument, and LIMIT 1 caps the result at one
        // row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM license_activations WHERE packageId = ? LIMIT 1", 1);
        query.bindString(1, packageId);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // false marks this call as a read, and the signal lets coroutine cancellation interrupt
        // the running query.
        return CoroutinesRoom.Companion.execute(this.database, false, signal, new QueryCallable(this, query, 1), continuation);
    }

    @Override // app.data.dao.ExplorerLicenseDao
    public final Object insertEntity(LicenseActivationEntity entity, kotlin.coroutines.Continuation continuation) {
        return CoroutinesRoom.Companion.execute(this.database, true, new InsertEntityTask(this, entity), continuation);
    }

    @Override // app.data.dao.ExplorerLicenseDao
    public final Object saveOpenSessionKey(String packageId, byte[] key, kotlin.coroutines.Continuation continuation) {
        // The task takes key before packageId, which matches their bind positions 1 and 2 in the
        // SQL.
        return CoroutinesRoom.Companion.execute(this.database, true, new SaveOpenSessionKeyTask(this, key, packageId), continuation);
    }

    @Override // app.data.dao.ExplorerLicenseDao
    public final Object saveServerShare(String packageId, byte[] serverShare, long updatedAt, kotlin.coroutines.Continuation continuation) {
        // The arguments reach the task in placeholder order: serverShare, then updatedAt, then
        // packageId.
        return CoroutinesRoom.Companion.execute(this.database, true, new SaveServerShareTask(this, serverShare, updatedAt, packageId), continuation);
    }

    @Override // app.data.dao.ExplorerLicenseDao
    public final Object updateLicenseDetails(String packageId, String chainId, String lastTranscript, String entitlementGrantWire, int stepCursor, kotlin.coroutines.Continuation continuation) {
        // The task writes a null chainId, lastTranscript or entitlementGrantWire as SQL NULL, but
        // binds packageId with no null check.
        return CoroutinesRoom.Companion.execute(this.database, true, new UpdateLicenseTask(this, chainId, lastTranscript, entitlementGrantWire, stepCursor, packageId), continuation);
    }

    @Override // app.data.dao.ExplorerLicenseDao
    public final Object updatePendingExecContext(String packageId, String execContext, kotlin.coroutines.Continuation continuation) {
        return CoroutinesRoom.Companion.execute(this.database, true, new UpdatePendingContextTask(this, execContext, packageId), continuation);
    }

    @Override // app.data.dao.ExplorerLicenseDao
    public final Object resetTaskState(String packageId, kotlin.coroutines.Continuation continuation) {
        return CoroutinesRoom.Companion.execute(this.database, true, new ResetTaskStateTask(this, packageId), continuation);
    }

    @Override // app.data.dao.ExplorerLicenseDao
    public final Object updateStepCursor(String packageId, int stepCursor, kotlin.coroutines.Continuation continuation) {
        return CoroutinesRoom.Companion.execute(this.database, true, new UpdateStepCursorTask(this, stepCursor, packageId), continuation);
    }

    @Override // app.data.dao.ExplorerLicenseDao
    public final Object updateTranscriptAndCursor(String packageId, String transcript, int stepCursor, kotlin.coroutines.Continuation continuation) {
        // Unlike updateLicenseDetails, this path binds transcript with no null check.
        return CoroutinesRoom.Companion.execute(this.database, true, new UpdateTranscriptTask(this, transcript, stepCursor, packageId), continuation);
    }
}
