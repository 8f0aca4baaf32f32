package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs an ExplorerDao query and turns its rows into the entity of the table it reads, the way
 * Room's generated callables do: columns are looked up by name, nullable columns read as null.
 * The query is released after the read.
 */
public final class ExplorerCursorRows {
    public interface Row<T> {
        T read(Cursor cursor);
    }

    private ExplorerCursorRows() {
    }

    static <T> List<T> list(RoomDatabase db, RoomSQLiteQuery query, Row<T> row) {
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            final List<T> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(row.read(cursor));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    static <T> T first(RoomDatabase db, RoomSQLiteQuery query, Row<T> row) {
        final List<T> rows = list(db, query, row);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** First column of the first row as an int; 0 when there is no row. */
    static Integer count(RoomDatabase db, RoomSQLiteQuery query) {
        final Integer value = first(db, query, c -> c.isNull(0) ? 0 : c.getInt(0));
        return value == null ? 0 : value;
    }

    /** First column of every row as text. */
    static List<String> strings(RoomDatabase db, RoomSQLiteQuery query) {
        return list(db, query, c -> c.getString(0));
    }

    private static String str(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static String strOrNull(Cursor c, String column) {
        final int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? null : c.getString(index);
    }

    private static long lng(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    private static Long lngOrNull(Cursor c, String column) {
        final int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? null : c.getLong(index);
    }

    private static int integer(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    private static Integer intOrNull(Cursor c, String column) {
        final int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? null : c.getInt(index);
    }

    static final Row<ExplorerSequenceEntity> SEQUENCE = c -> new ExplorerSequenceEntity(
            str(c, "id"), str(c, "appPackage"), strOrNull(c, "noteId"), str(c, "source"), str(c, "title"),
            integer(c, "version"), str(c, "status"), str(c, "stepsJson"), str(c, "terminalAssertionJson"),
            strOrNull(c, "entryActivity"), lngOrNull(c, "appVersionCode"), strOrNull(c, "firstScreenTreeHash"),
            intOrNull(c, "deviceSdkInt"), strOrNull(c, "screenBucket"), lngOrNull(c, "lastVerifiedAt"),
            lng(c, "costTokensIn"), lng(c, "costTokensOut"), integer(c, "llmCalls"), lngOrNull(c, "riskAcknowledgedAt"),
            lng(c, "createdAt"), lng(c, "updatedAt"));

    static final Row<ExplorerScreenAnnotationEntity> ANNOTATION = c -> {
        final int confidence = c.getColumnIndexOrThrow("confidence");
        return new ExplorerScreenAnnotationEntity(
                str(c, "id"), str(c, "appPackage"), str(c, "screenId"), str(c, "targetType"), str(c, "targetId"),
                str(c, "source"), str(c, "designation"), strOrNull(c, "role"),
                c.isNull(confidence) ? null : c.getDouble(confidence), str(c, "evidence"), strOrNull(c, "band"),
                lng(c, "createdAt"), lng(c, "updatedAt"));
    };

    static final Row<ExplorerScreenControlEntity> CONTROL = c -> {
        final Integer enabled = intOrNull(c, "defaultEnabled");
        return new ExplorerScreenControlEntity(
                str(c, "id"), str(c, "screenId"), str(c, "appPackage"), str(c, "anchorJson"), str(c, "role"),
                strOrNull(c, "purposeText"), str(c, "initialStateJson"), enabled == null ? null : enabled != 0,
                strOrNull(c, "availabilityConditionsText"), str(c, "uiPropsJson"), strOrNull(c, "linkedAssetId"),
                str(c, "source"), str(c, "status"), lng(c, "capturedAt"), lng(c, "createdAt"), lng(c, "updatedAt"),
                strOrNull(c, "stateHistoryJson"));
    };

    static final Row<ExplorerPopupRuleEntity> POPUP_RULE = c -> new ExplorerPopupRuleEntity(
            str(c, "id"), str(c, "appPackage"), str(c, "fingerprint"), str(c, "signatureJson"),
            str(c, "closeActionJson"), integer(c, "hitCount"), lngOrNull(c, "lastHitAt"), lng(c, "createdAt"),
            lng(c, "updatedAt"));

    static final Row<ExplorerScreenEntity> SCREEN = c -> new ExplorerScreenEntity(
            str(c, "id"), str(c, "appPackage"), str(c, "screenKey"), str(c, "title"), strOrNull(c, "description"),
            strOrNull(c, "activity"), strOrNull(c, "arriveSeqId"), intOrNull(c, "arriveFromStep"),
            intOrNull(c, "arriveToStep"), str(c, "source"), str(c, "status"), strOrNull(c, "versionFingerprint"),
            strOrNull(c, "deviceFingerprint"), lng(c, "capturedAt"), lng(c, "createdAt"), lng(c, "updatedAt"),
            integer(c, "lowValue") != 0, integer(c, "sourceWidth"), integer(c, "sourceHeight"),
            strOrNull(c, "skeletonJson"), str(c, "screenKind"), integer(c, "dynamicZones"),
            integer(c, "snapshotStable") != 0, strOrNull(c, "screenTemplate"), strOrNull(c, "templateSig"),
            integer(c, "templateInstanceCount"));

    static final Row<ExplorerChangeProposalEntity> PROPOSAL = c -> new ExplorerChangeProposalEntity(
            str(c, "id"), str(c, "appPackage"), str(c, "type"), str(c, "targetType"), str(c, "targetId"),
            str(c, "title"), str(c, "diffJson"), str(c, "reason"), strOrNull(c, "evidenceJson"), str(c, "status"),
            lngOrNull(c, "decidedAt"), lng(c, "createdAt"), lng(c, "updatedAt"));

    static final Row<ExplorerAssetEntity> ASSET = c -> new ExplorerAssetEntity(
            str(c, "id"), str(c, "appPackage"), str(c, "kind"), str(c, "value"), str(c, "anchorsJson"),
            strOrNull(c, "versionFingerprint"), strOrNull(c, "deviceFingerprint"), integer(c, "hitCount"),
            integer(c, "missCount"), integer(c, "missStreak"), lngOrNull(c, "lastHitAt"), str(c, "source"),
            str(c, "status"), str(c, "linkedSeqIdsJson"), str(c, "linkedFunctionCardIdsJson"), lng(c, "createdAt"),
            lng(c, "updatedAt"));
}
