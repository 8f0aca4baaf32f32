package com.garroro.app.data.explore;

import android.database.Cursor;

import com.garroro.app.data.local.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ExplorerSingleQueryCallable implements Callable {
    // Selects which of the DAO's queries this callable runs.
    public final int queryKind;
    public final ExplorerDaoImpl dao;
    public final androidx.room.G_2 roomQuery;

    public ExplorerSingleQueryCallable(ExplorerDaoImpl dao, androidx.room.G_2 roomQuery, int queryKind) {
        this.queryKind = queryKind;
        this.dao = dao;
        this.roomQuery = roomQuery;
    }

    @Override
    public final Object call() {
        switch (queryKind) {
            case 0: {
                AppDatabase_Impl database = this.dao.database;
                androidx.room.G_2 roomQuery = this.roomQuery;
                Cursor cursor = D7.i_2.F(database, roomQuery);
                ArrayList<ExplorerNoteEntity> _result;
                try {
                    int _cursorIndexOfId = k2.a_2.a(cursor, "id");
                    int _cursorIndexOfAppPackage = k2.a_2.a(cursor, "appPackage");
                    int _cursorIndexOfTitle = k2.a_2.a(cursor, "title");
                    int _cursorIndexOfBodyText = k2.a_2.a(cursor, "bodyText");
                    int _cursorIndexOfImageRefsJson = k2.a_2.a(cursor, "imageRefsJson");
                    int _cursorIndexOfOcrTextJson = k2.a_2.a(cursor, "ocrTextJson");
                    int _cursorIndexOfSource = k2.a_2.a(cursor, "source");
                    int _cursorIndexOfStatus = k2.a_2.a(cursor, "status");
                    int _cursorIndexOfSeqDraftId = k2.a_2.a(cursor, "seqDraftId");
                    int _cursorIndexOfFailureReason = k2.a_2.a(cursor, "failureReason");
                    int _cursorIndexOfCreatedAt = k2.a_2.a(cursor, "createdAt");
                    int _cursorIndexOfUpdatedAt = k2.a_2.a(cursor, "updatedAt");
                    _result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String _tmpId = cursor.getString(_cursorIndexOfId);
                        String _tmpAppPackage = cursor.getString(_cursorIndexOfAppPackage);
                        String _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                        String _tmpBodyText = cursor.getString(_cursorIndexOfBodyText);
                        String _tmpImageRefsJson = cursor.getString(_cursorIndexOfImageRefsJson);
                        String _tmpOcrTextJson = cursor.isNull(_cursorIndexOfOcrTextJson) ? null : cursor.getString(_cursorIndexOfOcrTextJson);
                        String _tmpSource = cursor.getString(_cursorIndexOfSource);
                        String _tmpStatus = cursor.getString(_cursorIndexOfStatus);
                        String _tmpSeqDraftId = cursor.isNull(_cursorIndexOfSeqDraftId) ? null : cursor.getString(_cursorIndexOfSeqDraftId);
                        String _tmpFailureReason = cursor.isNull(_cursorIndexOfFailureReason) ? null : cursor.getString(_cursorIndexOfFailureReason);
                        long _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
                        long _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                        _result.add(new ExplorerNoteEntity(_tmpId, _tmpAppPackage, _tmpTitle, _tmpBodyText, _tmpImageRefsJson, _tmpOcrTextJson, _tmpSource, _tmpStatus, _tmpSeqDraftId, _tmpFailureReason, _tmpCreatedAt, _tmpUpdatedAt));
                    }
                } finally {
                    cursor.close();
                    roomQuery.i();
                }
                return _result;
            }
            case 1: {
                AppDatabase_Impl database = this.dao.database;
                androidx.room.G_2 roomQuery = this.roomQuery;
                Cursor cursor = D7.i_2.F(database, roomQuery);
                try {
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    roomQuery.i();
                }
            }
            default: {
                AppDatabase_Impl database = this.dao.database;
                androidx.room.G_2 roomQuery = this.roomQuery;
                Cursor cursor = D7.i_2.F(database, roomQuery);
                ExplorerScriptAssetEntity _result;
                try {
                    int _cursorIndexOfId = k2.a_2.a(cursor, "id");
                    int _cursorIndexOfAppPackage = k2.a_2.a(cursor, "appPackage");
                    int _cursorIndexOfName = k2.a_2.a(cursor, "name");
                    int _cursorIndexOfSummary = k2.a_2.a(cursor, "summary");
                    int _cursorIndexOfCodeText = k2.a_2.a(cursor, "codeText");
                    int _cursorIndexOfCodeSha256 = k2.a_2.a(cursor, "codeSha256");
                    int _cursorIndexOfSource = k2.a_2.a(cursor, "source");
                    int _cursorIndexOfVersionFingerprint = k2.a_2.a(cursor, "versionFingerprint");
                    int _cursorIndexOfDeviceFingerprint = k2.a_2.a(cursor, "deviceFingerprint");
                    int _cursorIndexOfUseCount = k2.a_2.a(cursor, "useCount");
                    int _cursorIndexOfLastUsedAt = k2.a_2.a(cursor, "lastUsedAt");
                    int _cursorIndexOfStatus = k2.a_2.a(cursor, "status");
                    int _cursorIndexOfProvenanceJson = k2.a_2.a(cursor, "provenanceJson");
                    int _cursorIndexOfCreatedAt = k2.a_2.a(cursor, "createdAt");
                    int _cursorIndexOfUpdatedAt = k2.a_2.a(cursor, "updatedAt");
                    if (cursor.moveToFirst()) {
                        String _tmpId = cursor.getString(_cursorIndexOfId);
                        String _tmpAppPackage = cursor.getString(_cursorIndexOfAppPackage);
                        String _tmpName = cursor.getString(_cursorIndexOfName);
                        String _tmpSummary = cursor.getString(_cursorIndexOfSummary);
                        String _tmpCodeText = cursor.getString(_cursorIndexOfCodeText);
                        String _tmpCodeSha256 = cursor.getString(_cursorIndexOfCodeSha256);
                        String _tmpSource = cursor.getString(_cursorIndexOfSource);
                        String _tmpVersionFingerprint = cursor.isNull(_cursorIndexOfVersionFingerprint) ? null : cursor.getString(_cursorIndexOfVersionFingerprint);
                        String _tmpDeviceFingerprint = cursor.isNull(_cursorIndexOfDeviceFingerprint) ? null : cursor.getString(_cursorIndexOfDeviceFingerprint);
                        int _tmpUseCount = cursor.getInt(_cursorIndexOfUseCount);
                        Long _tmpLastUsedAt = cursor.isNull(_cursorIndexOfLastUsedAt) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfLastUsedAt));
                        String _tmpStatus = cursor.getString(_cursorIndexOfStatus);
                        String _tmpProvenanceJson = cursor.isNull(_cursorIndexOfProvenanceJson) ? null : cursor.getString(_cursorIndexOfProvenanceJson);
                        long _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
                        long _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                        _result = new ExplorerScriptAssetEntity(_tmpId, _tmpAppPackage, _tmpName, _tmpSummary, _tmpCodeText, _tmpCodeSha256, _tmpSource, _tmpVersionFingerprint, _tmpDeviceFingerprint, _tmpUseCount, _tmpLastUsedAt, _tmpStatus, _tmpProvenanceJson, _tmpCreatedAt, _tmpUpdatedAt);
                    } else {
                        _result = null;
                    }
                } finally {
                    cursor.close();
                    roomQuery.i();
                }
                return _result;
            }
        }
    }
}
