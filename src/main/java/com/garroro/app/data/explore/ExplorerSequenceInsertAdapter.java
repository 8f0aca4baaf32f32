package com.garroro.app.data.explore;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes one explorer_sequences row per entity, replacing a row with the same id.
 */
public final class ExplorerSequenceInsertAdapter extends EntityInsertionAdapter<ExplorerSequenceEntity> {
    public ExplorerSequenceInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `explorer_sequences` (`id`,`appPackage`,`noteId`,`source`,`title`,`version`,`status`,`stepsJson`,`terminalAssertionJson`,`entryActivity`,`appVersionCode`,`firstScreenTreeHash`,`deviceSdkInt`,`screenBucket`,`lastVerifiedAt`,`costTokensIn`,`costTokensOut`,`llmCalls`,`riskAcknowledgedAt`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, ExplorerSequenceEntity entity) {
        ExplorerWrites.bind(statement,
                entity.getId(),
                entity.getAppPackage(),
                entity.getNoteId(),
                entity.getSource(),
                entity.getTitle(),
                entity.getVersion(),
                entity.getStatus(),
                entity.getStepsJson(),
                entity.getTerminalAssertionJson(),
                entity.getEntryActivity(),
                entity.getAppVersionCode(),
                entity.getFirstScreenTreeHash(),
                entity.getDeviceSdkInt(),
                entity.getScreenBucket(),
                entity.getLastVerifiedAt(),
                entity.getCostTokensIn(),
                entity.getCostTokensOut(),
                entity.getLlmCalls(),
                entity.getRiskAcknowledgedAt(),
                entity.getCreatedAt(),
                entity.getUpdatedAt());
    }
}
