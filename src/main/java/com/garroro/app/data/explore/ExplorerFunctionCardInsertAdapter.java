package com.garroro.app.data.explore;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes one explorer_function_cards row per entity, replacing a row with the same id.
 */
public final class ExplorerFunctionCardInsertAdapter extends EntityInsertionAdapter<ExplorerFunctionCardEntity> {
    public ExplorerFunctionCardInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `explorer_function_cards` (`id`,`appPackage`,`name`,`description`,`arriveSeqId`,`arriveFromStep`,`arriveToStep`,`entryActivity`,`lastVerifiedAt`,`useCount`,`createdAt`,`updatedAt`,`source`,`status`,`userRating`,`capabilityKey`,`capabilityName`,`capturedAt`,`appVersionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, ExplorerFunctionCardEntity entity) {
        ExplorerWrites.bind(statement,
                entity.getId(),
                entity.getAppPackage(),
                entity.getName(),
                entity.getDescription(),
                entity.getArriveSeqId(),
                entity.getArriveFromStep(),
                entity.getArriveToStep(),
                entity.getEntryActivity(),
                entity.getLastVerifiedAt(),
                entity.getUseCount(),
                entity.getCreatedAt(),
                entity.getUpdatedAt(),
                entity.getSource(),
                entity.getStatus(),
                entity.getUserRating(),
                entity.getCapabilityKey(),
                entity.getCapabilityName(),
                entity.getCapturedAt(),
                entity.getAppVersionCode());
    }
}
