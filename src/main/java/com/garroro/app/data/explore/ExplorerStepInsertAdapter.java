package com.garroro.app.data.explore;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes one explorer_steps row per entity, keyed by (sequenceId, ord); the action type is stored
 * by its enum name.
 */
public final class ExplorerStepInsertAdapter extends EntityInsertionAdapter<ExplorerStepEntity> {
    public final ExplorerDaoImpl dao;

    public ExplorerStepInsertAdapter(final ExplorerDaoImpl dao, final RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `explorer_steps` (`sequenceId`,`ord`,`actionType`,`locatorHintJson`,`inputText`,`expectedPkg`,`expectedActivity`,`expectEffectJson`,`status`,`evidenceJson`,`repairCount`,`riskFlag`,`riskReason`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, ExplorerStepEntity entity) {
        ExplorerWrites.bind(statement,
                entity.getSequenceId(),
                entity.getOrd(),
                entity.getActionType().name(),
                entity.getLocatorHintJson(),
                entity.getInputText(),
                entity.getExpectedPkg(),
                entity.getExpectedActivity(),
                entity.getExpectEffectJson(),
                entity.getStatus(),
                entity.getEvidenceJson(),
                entity.getRepairCount(),
                entity.getRiskFlag(),
                entity.getRiskReason());
    }
}
