package com.garroro.app.data.explore;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * 在线程中执行的 Dao 操作，按 [kind] 区分：0 取单个计数，1 取单条变更提议(可空)，其余在事务中插入一条页面文本。
 */
public final class ExplorerPendingCallable implements Callable {
    public final int kind;
    public final ExplorerDaoImpl dao;
    public final Object value;

    /**
     * value must be a query for kinds 0 and 1, and an ExplorerScreenTextEntity for any other kind.
     * A mismatch fails at the cast inside call.
     */
    public ExplorerPendingCallable(ExplorerDaoImpl dao, Object value, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.value = value;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                {
                    AppDatabase_Impl database = this.dao.database;
                    androidx.room.G_2 query = (androidx.room.G_2) this.value;
                    Cursor cursor = D7.i_2.F(database, query);
                    try {
                        // An empty result gives 0 rather than null. Only the first column of the
                        // first row is read.
                        return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                    } finally {
                        // The cursor is closed and i is then called on the query, both on a normal
                        // return and when reading throws.
                        cursor.close();
                        query.i();
                    }
                }
            case 1:
                {
                    AppDatabase_Impl database = this.dao.database;
                    androidx.room.G_2 query = (androidx.room.G_2) this.value;
                    Cursor cursor = D7.i_2.F(database, query);
                    try {
                        final int _cursorIndexOfId = k2.a_2.a(cursor, "id");
                        final int _cursorIndexOfAppPackage = k2.a_2.a(cursor, "appPackage");
                        final int _cursorIndexOfType = k2.a_2.a(cursor, "type");
                        final int _cursorIndexOfTargetType = k2.a_2.a(cursor, "targetType");
                        final int _cursorIndexOfTargetId = k2.a_2.a(cursor, "targetId");
                        final int _cursorIndexOfTitle = k2.a_2.a(cursor, "title");
                        final int _cursorIndexOfDiffJson = k2.a_2.a(cursor, "diffJson");
                        final int _cursorIndexOfReason = k2.a_2.a(cursor, "reason");
                        final int _cursorIndexOfEvidenceJson = k2.a_2.a(cursor, "evidenceJson");
                        final int _cursorIndexOfStatus = k2.a_2.a(cursor, "status");
                        final int _cursorIndexOfDecidedAt = k2.a_2.a(cursor, "decidedAt");
                        final int _cursorIndexOfCreatedAt = k2.a_2.a(cursor, "createdAt");
                        final int _cursorIndexOfUpdatedAt = k2.a_2.a(cursor, "updatedAt");
                        final ChangeProposalEntity _result;
                        // Only the first row is mapped. Further rows are ignored, and an empty
                        // result returns null.
                        if (cursor.moveToFirst()) {
                            final String _tmpId;
                            _tmpId = cursor.getString(_cursorIndexOfId);
                            final String _tmpAppPackage;
                            _tmpAppPackage = cursor.getString(_cursorIndexOfAppPackage);
                            final String _tmpType;
                            _tmpType = cursor.getString(_cursorIndexOfType);
                            final String _tmpTargetType;
                            _tmpTargetType = cursor.getString(_cursorIndexOfTargetType);
                            final String _tmpTargetId;
                            _tmpTargetId = cursor.getString(_cursorIndexOfTargetId);
                            final String _tmpTitle;
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            final String _tmpDiffJson;
                            _tmpDiffJson = cursor.getString(_cursorIndexOfDiffJson);
                            final String _tmpReason;
                            _tmpReason = cursor.getString(_cursorIndexOfReason);
                            final String _tmpEvidenceJson;
                            // evidenceJson and decidedAt are the nullable columns. Checking isNull
                            // first keeps a stored NULL as null, since getLong would return 0 for
                            // it.
                            if (cursor.isNull(_cursorIndexOfEvidenceJson)) {
                                _tmpEvidenceJson = null;
                            } else {
                                _tmpEvidenceJson = cursor.getString(_cursorIndexOfEvidenceJson);
                            }
                            final String _tmpStatus;
                            _tmpStatus = cursor.getString(_cursorIndexOfStatus);
                            final Long _tmpDecidedAt;
                            if (cursor.isNull(_cursorIndexOfDecidedAt)) {
                                _tmpDecidedAt = null;
                            } else {
                                _tmpDecidedAt = cursor.getLong(_cursorIndexOfDecidedAt);
                            }
                            final long _tmpCreatedAt;
                            _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
                            final long _tmpUpdatedAt;
                            _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                            _result =
                                new ChangeProposalEntity(
                                    _tmpId, _tmpAppPackage, _tmpType, _tmpTargetType,
                                    _tmpTargetId, _tmpTitle, _tmpDiffJson, _tmpReason,
                                    _tmpEvidenceJson, _tmpStatus, _tmpDecidedAt, _tmpCreatedAt,
                                    _tmpUpdatedAt);
                        } else {
                            _result = null;
                        }
                        return _result;
                    } finally {
                        cursor.close();
                        query.i();
                    }
                }
            default:
                {
                    ExplorerDaoImpl dao = this.dao;
                    RoomDatabase database = dao.database;
                    // The insert runs inside a transaction of its own.
                    database.beginTransaction();
                    try {
                        dao.popupRuleInsertAdapter.e((ExplorerScreenTextEntity) this.value);
                        // This is reached only after e returns. If e throws, this is skipped and
                        // endTransaction rolls the transaction back.
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                }
        }
    }
}
