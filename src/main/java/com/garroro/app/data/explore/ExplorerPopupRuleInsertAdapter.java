package com.garroro.app.data.explore;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes one explorer_popup_rules row per entity, replacing a row with the same id.
 */
public final class ExplorerPopupRuleInsertAdapter extends EntityInsertionAdapter<ExplorerPopupRuleEntity> {
    public ExplorerPopupRuleInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `explorer_popup_rules` (`id`,`appPackage`,`fingerprint`,`signatureJson`,`closeActionJson`,`hitCount`,`lastHitAt`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, ExplorerPopupRuleEntity entity) {
        ExplorerWrites.bind(statement,
                entity.getId(),
                entity.getAppPackage(),
                entity.getFingerprint(),
                entity.getSignatureJson(),
                entity.getCloseActionJson(),
                entity.getHitCount(),
                entity.getLastHitAt(),
                entity.getCreatedAt(),
                entity.getUpdatedAt());
    }
}
