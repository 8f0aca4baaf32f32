/*
 * Runs one of three screen-related database jobs chosen by kind. Kinds 0 and 1 each run a
 * caller-prepared query and map its first row to an ExplorerScreenEntity, and any other kind
 * inserts one ExplorerScreenAnnotationEntity through dao.screenUpdateAdapter inside a transaction.
 * Both read branches use the same column mapping, so they differ only in the query passed in
 * through value. The read branches release their query after use, which makes each instance good
 * for a single call, while the insert branch returns Unit.INSTANCE.
 */
package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * 页面相关的 Dao 操作：0 与 1 各取单个页面(可空)，其余在事务中插入一条页面标注。
 */
public final class ExplorerScreenCallable implements Callable {
    /**
     * Values 0 and 1 select the two single-screen reads. Every other value, negative ones
     * included, reaches the insert branch.
     */
    public final int kind;
    /**
     * Supplies the database and the insertion adapter; the same dao serves all three branches.
     */
    public final ExplorerDaoImpl dao;
    /**
     * Holds a RoomSQLiteQuery for kinds 0 and 1 and an ExplorerScreenAnnotationEntity otherwise. A
     * mismatch fails at the cast inside call.
     */
    public final Object value;

    public ExplorerScreenCallable(ExplorerDaoImpl dao, Object value, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.value = value;
    }

    @Override
    public final Object call() {
        // Every branch returns from within its try block, so control never falls through from one
        // case into the next.
        switch (kind) {
            case 0:
                {
                    AppDatabase_Impl database = this.dao.database;
                    androidx.room.RoomSQLiteQuery query = (androidx.room.RoomSQLiteQuery) this.value;
                    // Runs the query without a copied cursor or a cancellation signal. The cursor
                    // stays before the first row until moveToFirst moves it.
                    Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                    try {
                        // All twenty-six column positions are resolved by name before reading. A
                        // result missing any of these columns throws here and nothing is mapped.
                        // Because positions come from names, a SELECT that lists the columns in
                        // another order still maps correctly.
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfAppPackage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
                        final int _cursorIndexOfScreenKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenKey");
                        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        final int _cursorIndexOfActivity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "activity");
                        final int _cursorIndexOfArriveSeqId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "arriveSeqId");
                        final int _cursorIndexOfArriveFromStep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "arriveFromStep");
                        final int _cursorIndexOfArriveToStep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "arriveToStep");
                        final int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
                        final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                        final int _cursorIndexOfVersionFingerprint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "versionFingerprint");
                        final int _cursorIndexOfDeviceFingerprint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deviceFingerprint");
                        final int _cursorIndexOfCapturedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "capturedAt");
                        final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        final int _cursorIndexOfLowValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lowValue");
                        final int _cursorIndexOfSourceWidth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sourceWidth");
                        final int _cursorIndexOfSourceHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sourceHeight");
                        final int _cursorIndexOfSkeletonJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "skeletonJson");
                        final int _cursorIndexOfScreenKind = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenKind");
                        final int _cursorIndexOfDynamicZones = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dynamicZones");
                        final int _cursorIndexOfSnapshotStable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "snapshotStable");
                        final int _cursorIndexOfScreenTemplate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenTemplate");
                        final int _cursorIndexOfTemplateSig = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "templateSig");
                        final int _cursorIndexOfTemplateInstanceCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "templateInstanceCount");
                        final ExplorerScreenEntity _result;
                        // Only the first row is mapped. If the query matches no row, the result is
                        // null rather than an entity with empty fields.
                        if (cursor.moveToFirst()) {
                            final String _tmpId;
                            // id, appPackage, screenKey and title are read with no NULL check.
                            _tmpId = cursor.getString(_cursorIndexOfId);
                            final String _tmpAppPackage;
                            _tmpAppPackage = cursor.getString(_cursorIndexOfAppPackage);
                            final String _tmpScreenKey;
                            _tmpScreenKey = cursor.getString(_cursorIndexOfScreenKey);
                            final String _tmpTitle;
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            final String _tmpDescription;
                            // description is optional: SQL NULL becomes a Java null instead of
                            // going through getString.
                            if (cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            }
                            final String _tmpActivity;
                            // activity and arriveSeqId follow the same rule, turning NULL into
                            // null.
                            if (cursor.isNull(_cursorIndexOfActivity)) {
                                _tmpActivity = null;
                            } else {
                                _tmpActivity = cursor.getString(_cursorIndexOfActivity);
                            }
                            final String _tmpArriveSeqId;
                            if (cursor.isNull(_cursorIndexOfArriveSeqId)) {
                                _tmpArriveSeqId = null;
                            } else {
                                _tmpArriveSeqId = cursor.getString(_cursorIndexOfArriveSeqId);
                            }
                            // The arrival steps use boxed Integer, so a missing step stays null
                            // instead of collapsing to 0. A stored 3 becomes Integer 3, and a
                            // stored NULL stays null.
                            final Integer _tmpArriveFromStep;
                            if (cursor.isNull(_cursorIndexOfArriveFromStep)) {
                                _tmpArriveFromStep = null;
                            } else {
                                _tmpArriveFromStep = cursor.getInt(_cursorIndexOfArriveFromStep);
                            }
                            final Integer _tmpArriveToStep;
                            if (cursor.isNull(_cursorIndexOfArriveToStep)) {
                                _tmpArriveToStep = null;
                            } else {
                                _tmpArriveToStep = cursor.getInt(_cursorIndexOfArriveToStep);
                            }
                            final String _tmpSource;
                            // source and status are required text and are read directly.
                            _tmpSource = cursor.getString(_cursorIndexOfSource);
                            final String _tmpStatus;
                            _tmpStatus = cursor.getString(_cursorIndexOfStatus);
                            final String _tmpVersionFingerprint;
                            // Both fingerprints are optional and turn NULL into null.
                            if (cursor.isNull(_cursorIndexOfVersionFingerprint)) {
                                _tmpVersionFingerprint = null;
                            } else {
                                _tmpVersionFingerprint = cursor.getString(_cursorIndexOfVersionFingerprint);
                            }
                            final String _tmpDeviceFingerprint;
                            if (cursor.isNull(_cursorIndexOfDeviceFingerprint)) {
                                _tmpDeviceFingerprint = null;
                            } else {
                                _tmpDeviceFingerprint = cursor.getString(_cursorIndexOfDeviceFingerprint);
                            }
                            final long _tmpCapturedAt;
                            // capturedAt, createdAt and updatedAt are primitive longs read
                            // straight from the cursor with no NULL branch.
                            _tmpCapturedAt = cursor.getLong(_cursorIndexOfCapturedAt);
                            final long _tmpCreatedAt;
                            _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
                            final long _tmpUpdatedAt;
                            _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                            final boolean _tmpLowValue;
                            // Booleans are stored as integers and any nonzero value reads as true.
                            // A stored 1 or 2 gives true, and only 0 gives false.
                            _tmpLowValue = cursor.getInt(_cursorIndexOfLowValue) != 0;
                            final int _tmpSourceWidth;
                            // sourceWidth and sourceHeight are plain ints with no NULL handling.
                            _tmpSourceWidth = cursor.getInt(_cursorIndexOfSourceWidth);
                            final int _tmpSourceHeight;
                            _tmpSourceHeight = cursor.getInt(_cursorIndexOfSourceHeight);
                            final String _tmpSkeletonJson;
                            // skeletonJson may be NULL and then stays null on the entity.
                            if (cursor.isNull(_cursorIndexOfSkeletonJson)) {
                                _tmpSkeletonJson = null;
                            } else {
                                _tmpSkeletonJson = cursor.getString(_cursorIndexOfSkeletonJson);
                            }
                            final String _tmpScreenKind;
                            // screenKind is required text, unlike the optional template columns
                            // further down.
                            _tmpScreenKind = cursor.getString(_cursorIndexOfScreenKind);
                            final int _tmpDynamicZones;
                            // dynamicZones is a primitive int read directly.
                            _tmpDynamicZones = cursor.getInt(_cursorIndexOfDynamicZones);
                            final boolean _tmpSnapshotStable;
                            // snapshotStable uses the same nonzero-means-true rule as lowValue.
                            _tmpSnapshotStable = cursor.getInt(_cursorIndexOfSnapshotStable) != 0;
                            final String _tmpScreenTemplate;
                            // screenTemplate and templateSig are optional and turn NULL into null.
                            if (cursor.isNull(_cursorIndexOfScreenTemplate)) {
                                _tmpScreenTemplate = null;
                            } else {
                                _tmpScreenTemplate = cursor.getString(_cursorIndexOfScreenTemplate);
                            }
                            final String _tmpTemplateSig;
                            if (cursor.isNull(_cursorIndexOfTemplateSig)) {
                                _tmpTemplateSig = null;
                            } else {
                                _tmpTemplateSig = cursor.getString(_cursorIndexOfTemplateSig);
                            }
                            final int _tmpTemplateInstanceCount;
                            // templateInstanceCount is a primitive int read directly.
                            _tmpTemplateInstanceCount = cursor.getInt(_cursorIndexOfTemplateInstanceCount);
                            // The arguments are positional and must follow the
                            // ExplorerScreenEntity constructor order. Several neighbouring
                            // arguments share a type, so a swap would still compile but would put
                            // the values in the wrong fields.
                            _result =
                                new ExplorerScreenEntity(
                                    _tmpId, _tmpAppPackage, _tmpScreenKey, _tmpTitle,
                                    _tmpDescription, _tmpActivity, _tmpArriveSeqId, _tmpArriveFromStep,
                                    _tmpArriveToStep, _tmpSource, _tmpStatus, _tmpVersionFingerprint,
                                    _tmpDeviceFingerprint, _tmpCapturedAt, _tmpCreatedAt, _tmpUpdatedAt,
                                    _tmpLowValue, _tmpSourceWidth, _tmpSourceHeight, _tmpSkeletonJson,
                                    _tmpScreenKind, _tmpDynamicZones, _tmpSnapshotStable, _tmpScreenTemplate,
                                    _tmpTemplateSig, _tmpTemplateInstanceCount);
                        } else {
                            // An empty result gives null, which the caller receives as a nullable
                            // screen.
                            _result = null;
                        }
                        return _result;
                    } finally {
                        // Cleanup runs whether mapping succeeds or throws. The cursor is closed
                        // first, then the query goes back to Room and must not be executed again.
                        cursor.close();
                        query.release();
                    }
                }
            // Uses the same mapping as kind 0; the two kinds differ only in which prepared query
            // the caller puts in value. A change to the screen columns or to the entity
            // constructor therefore has to be made in both branches.
            case 1:
                {
                    AppDatabase_Impl database = this.dao.database;
                    androidx.room.RoomSQLiteQuery query = (androidx.room.RoomSQLiteQuery) this.value;
                    // The query from value runs once here and is released in the finally block
                    // below.
                    Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                    try {
                        // Every position is looked up by column name, so a missing column stops
                        // the read before the row is touched.
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfAppPackage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "appPackage");
                        final int _cursorIndexOfScreenKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenKey");
                        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        final int _cursorIndexOfActivity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "activity");
                        final int _cursorIndexOfArriveSeqId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "arriveSeqId");
                        final int _cursorIndexOfArriveFromStep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "arriveFromStep");
                        final int _cursorIndexOfArriveToStep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "arriveToStep");
                        final int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
                        final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                        final int _cursorIndexOfVersionFingerprint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "versionFingerprint");
                        final int _cursorIndexOfDeviceFingerprint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deviceFingerprint");
                        final int _cursorIndexOfCapturedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "capturedAt");
                        final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        final int _cursorIndexOfLowValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lowValue");
                        final int _cursorIndexOfSourceWidth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sourceWidth");
                        final int _cursorIndexOfSourceHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sourceHeight");
                        final int _cursorIndexOfSkeletonJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "skeletonJson");
                        final int _cursorIndexOfScreenKind = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenKind");
                        final int _cursorIndexOfDynamicZones = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dynamicZones");
                        final int _cursorIndexOfSnapshotStable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "snapshotStable");
                        final int _cursorIndexOfScreenTemplate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screenTemplate");
                        final int _cursorIndexOfTemplateSig = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "templateSig");
                        final int _cursorIndexOfTemplateInstanceCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "templateInstanceCount");
                        final ExplorerScreenEntity _result;
                        // Only the first row counts; any later rows are skipped, and no rows at
                        // all gives null.
                        if (cursor.moveToFirst()) {
                            final String _tmpId;
                            _tmpId = cursor.getString(_cursorIndexOfId);
                            final String _tmpAppPackage;
                            _tmpAppPackage = cursor.getString(_cursorIndexOfAppPackage);
                            final String _tmpScreenKey;
                            _tmpScreenKey = cursor.getString(_cursorIndexOfScreenKey);
                            final String _tmpTitle;
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            final String _tmpDescription;
                            // Each nullable text column in this branch is checked with isNull, so
                            // SQL NULL stays null.
                            if (cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            }
                            final String _tmpActivity;
                            if (cursor.isNull(_cursorIndexOfActivity)) {
                                _tmpActivity = null;
                            } else {
                                _tmpActivity = cursor.getString(_cursorIndexOfActivity);
                            }
                            final String _tmpArriveSeqId;
                            if (cursor.isNull(_cursorIndexOfArriveSeqId)) {
                                _tmpArriveSeqId = null;
                            } else {
                                _tmpArriveSeqId = cursor.getString(_cursorIndexOfArriveSeqId);
                            }
                            // Boxing keeps an absent arrival step separate from a stored 0.
                            final Integer _tmpArriveFromStep;
                            if (cursor.isNull(_cursorIndexOfArriveFromStep)) {
                                _tmpArriveFromStep = null;
                            } else {
                                _tmpArriveFromStep = cursor.getInt(_cursorIndexOfArriveFromStep);
                            }
                            final Integer _tmpArriveToStep;
                            if (cursor.isNull(_cursorIndexOfArriveToStep)) {
                                _tmpArriveToStep = null;
                            } else {
                                _tmpArriveToStep = cursor.getInt(_cursorIndexOfArriveToStep);
                            }
                            final String _tmpSource;
                            _tmpSource = cursor.getString(_cursorIndexOfSource);
                            final String _tmpStatus;
                            _tmpStatus = cursor.getString(_cursorIndexOfStatus);
                            final String _tmpVersionFingerprint;
                            if (cursor.isNull(_cursorIndexOfVersionFingerprint)) {
                                _tmpVersionFingerprint = null;
                            } else {
                                _tmpVersionFingerprint = cursor.getString(_cursorIndexOfVersionFingerprint);
                            }
                            final String _tmpDeviceFingerprint;
                            if (cursor.isNull(_cursorIndexOfDeviceFingerprint)) {
                                _tmpDeviceFingerprint = null;
                            } else {
                                _tmpDeviceFingerprint = cursor.getString(_cursorIndexOfDeviceFingerprint);
                            }
                            final long _tmpCapturedAt;
                            _tmpCapturedAt = cursor.getLong(_cursorIndexOfCapturedAt);
                            final long _tmpCreatedAt;
                            _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
                            final long _tmpUpdatedAt;
                            _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                            final boolean _tmpLowValue;
                            // lowValue and snapshotStable turn any nonzero integer into true.
                            _tmpLowValue = cursor.getInt(_cursorIndexOfLowValue) != 0;
                            final int _tmpSourceWidth;
                            _tmpSourceWidth = cursor.getInt(_cursorIndexOfSourceWidth);
                            final int _tmpSourceHeight;
                            _tmpSourceHeight = cursor.getInt(_cursorIndexOfSourceHeight);
                            final String _tmpSkeletonJson;
                            if (cursor.isNull(_cursorIndexOfSkeletonJson)) {
                                _tmpSkeletonJson = null;
                            } else {
                                _tmpSkeletonJson = cursor.getString(_cursorIndexOfSkeletonJson);
                            }
                            final String _tmpScreenKind;
                            _tmpScreenKind = cursor.getString(_cursorIndexOfScreenKind);
                            final int _tmpDynamicZones;
                            _tmpDynamicZones = cursor.getInt(_cursorIndexOfDynamicZones);
                            final boolean _tmpSnapshotStable;
                            _tmpSnapshotStable = cursor.getInt(_cursorIndexOfSnapshotStable) != 0;
                            final String _tmpScreenTemplate;
                            if (cursor.isNull(_cursorIndexOfScreenTemplate)) {
                                _tmpScreenTemplate = null;
                            } else {
                                _tmpScreenTemplate = cursor.getString(_cursorIndexOfScreenTemplate);
                            }
                            final String _tmpTemplateSig;
                            if (cursor.isNull(_cursorIndexOfTemplateSig)) {
                                _tmpTemplateSig = null;
                            } else {
                                _tmpTemplateSig = cursor.getString(_cursorIndexOfTemplateSig);
                            }
                            final int _tmpTemplateInstanceCount;
                            _tmpTemplateInstanceCount = cursor.getInt(_cursorIndexOfTemplateInstanceCount);
                            // The constructor arguments follow the same order as in the kind 0
                            // branch.
                            _result =
                                new ExplorerScreenEntity(
                                    _tmpId, _tmpAppPackage, _tmpScreenKey, _tmpTitle,
                                    _tmpDescription, _tmpActivity, _tmpArriveSeqId, _tmpArriveFromStep,
                                    _tmpArriveToStep, _tmpSource, _tmpStatus, _tmpVersionFingerprint,
                                    _tmpDeviceFingerprint, _tmpCapturedAt, _tmpCreatedAt, _tmpUpdatedAt,
                                    _tmpLowValue, _tmpSourceWidth, _tmpSourceHeight, _tmpSkeletonJson,
                                    _tmpScreenKind, _tmpDynamicZones, _tmpSnapshotStable, _tmpScreenTemplate,
                                    _tmpTemplateSig, _tmpTemplateInstanceCount);
                        } else {
                            // No matching row gives null.
                            _result = null;
                        }
                        return _result;
                    } finally {
                        // The cursor and the query are freed on every path, including a failed
                        // column lookup.
                        cursor.close();
                        query.release();
                    }
                }
            default:
                {
                    RoomDatabase database = dao.database;
                    // If screenUpdateAdapter.insert throws, setTransactionSuccessful is skipped
                    // and endTransaction rolls the insert back.
                    database.beginTransaction();
                    try {
                        dao.screenUpdateAdapter.insert((ExplorerScreenAnnotationEntity) this.value);
                        database.setTransactionSuccessful();
                        // Returning Unit.INSTANCE gives Kotlin callers a Unit value instead of
                        // null.
                        return Unit.INSTANCE;
                    } finally {
                        // endTransaction runs on every path, so this call never leaves a
                        // transaction open.
                        database.endTransaction();
                    }
                }
        }
    }
}
