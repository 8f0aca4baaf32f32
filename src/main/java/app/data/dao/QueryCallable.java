/*
 * Maps Room query results to entities with one Callable class, where variant picks the table and
 * the result shape. Variant 0 turns every devices row into a DeviceEntity list and keeps its query
 * for later calls, releasing it only in finalize. Any other variant reads one license_activations
 * row and releases its query at once. owner must be the DAO type that the chosen variant casts to.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.database.entity.DeviceEntity;
import app.database.entity.LicenseActivationEntity;
import androidx.room.util.DBUtil;
import com.garroro.app.data.local.AppDatabase_Impl;
import androidx.room.util.CursorUtil;
import holder.DaoHolder;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    /**
     * 0 gives the device list; any other value gives the single license activation.
     */
    public final int variant;
    /**
     * Held as Object because its type depends on variant: DaoHolder for 0 and ExplorerDaoImpl
     * otherwise; a mismatch throws ClassCastException in call.
     */
    public final Object owner;
    public final RoomSQLiteQuery statement;

    public QueryCallable(Object owner, RoomSQLiteQuery statement, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.variant) {
            case 0:
                {
                    // The false flag tells DBUtil not to copy the cursor into memory first, and no
                    // cancellation signal is passed.
                    Cursor cursor = DBUtil.query(((DaoHolder) this.owner).database, this.statement, false, null);
                    ArrayList arrayList;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int fingerprintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionKeyFingerprint");
                        int pairedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pairedAt");
                        int lastSeenAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSeenAt");
                        int channelHintsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelHints");
                        // The list is presized to the row count; an empty result gives an empty
                        // list, never null.
                        arrayList = new ArrayList<>(cursor.getCount());
                        // Stepping with moveToNext from the start position visits each row once,
                        // in the query's order.
                        while (cursor.moveToNext()) {
                            String id = cursor.getString(idIndex);
                            String name = cursor.getString(nameIndex);
                            String fingerprint = cursor.isNull(fingerprintIndex) ? null : cursor.getString(fingerprintIndex);
                            long pairedAt = cursor.getLong(pairedAtIndex);
                            long lastSeenAt = cursor.getLong(lastSeenAtIndex);
                            String channelHints = cursor.isNull(channelHintsIndex) ? null : cursor.getString(channelHintsIndex);
                            arrayList.add(new DeviceEntity(id, name, fingerprint, pairedAt, lastSeenAt, channelHints));
                        }
                    } finally {
                        // Only the cursor is closed here; the query stays acquired so this
                        // callable can run again, and finalize releases it.
                        cursor.close();
                    }
                    return arrayList;
                }
            default:
                {
                    AppDatabase_Impl appDatabase_Impl = ((ExplorerDaoImpl) this.owner).database;
                    RoomSQLiteQuery query = this.statement;
                    Cursor cursor = DBUtil.query(appDatabase_Impl, query, false, null);
                    Object result;
                    try {
                        int packageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageId");
                        int serverShareIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverShareWrapped");
                        int ticketIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ticket");
                        int wallClockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallClockMs");
                        int elapsedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "elapsedRealtimeMs");
                        int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                        int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        int chainIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chainId");
                        int transcriptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastTranscript");
                        int grantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entitlementGrantWire");
                        int stepCursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stepCursor");
                        int sessionKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "openSessionKeyWrapped");
                        int execContextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pendingExecContext");
                        // Only the first row is mapped; with no rows the result stays null.
                        boolean moveToFirst = cursor.moveToFirst();
                        String pendingExecContext = null;
                        result = null;
                        if (moveToFirst) {
                            String packageId = cursor.getString(packageIdIndex);
                            // serverShareWrapped, ticket and status are read without a null check,
                            // while chainId, lastTranscript, entitlementGrantWire,
                            // openSessionKeyWrapped and pendingExecContext keep a NULL column as
                            // null.
                            byte[] serverShare = cursor.getBlob(serverShareIndex);
                            String ticket = cursor.getString(ticketIndex);
                            long wallClockMs = cursor.getLong(wallClockIndex);
                            long elapsedRealtimeMs = cursor.getLong(elapsedIndex);
                            String status = cursor.getString(statusIndex);
                            long updatedAt = cursor.getLong(updatedAtIndex);
                            String chainId = cursor.isNull(chainIdIndex) ? null : cursor.getString(chainIdIndex);
                            String lastTranscript = cursor.isNull(transcriptIndex) ? null : cursor.getString(transcriptIndex);
                            String grantWire = cursor.isNull(grantIndex) ? null : cursor.getString(grantIndex);
                            int stepCursor = cursor.getInt(stepCursorIndex);
                            byte[] openSessionKey = cursor.isNull(sessionKeyIndex) ? null : cursor.getBlob(sessionKeyIndex);
                            if (!cursor.isNull(execContextIndex)) {
                                pendingExecContext = cursor.getString(execContextIndex);
                            }
                            // The arguments follow the license_activations column order, from
                            // packageId to pendingExecContext.
                            result = new LicenseActivationEntity(packageId, serverShare, ticket, wallClockMs, elapsedRealtimeMs, status, updatedAt, chainId, lastTranscript, grantWire, stepCursor, openSessionKey, pendingExecContext);
                        }
                    } finally {
                        cursor.close();
                        // Unlike variant 0, this path releases the query, so each instance serves
                        // one call.
                        query.release();
                    }
                    return result;
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.variant) {
            case 0:
                this.statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
