/*
 * Supplies both the INSERT OR REPLACE statement and the parameter binding for one of two tables,
 * chosen by kind: 0 writes explorer_screen_annotations rows and any other value writes
 * explorer_assets rows. Room gets the SQL text from createQuery and then calls bind for each
 * entity before the statement runs.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;

/**
 * 两张表共用的 INSERT OR REPLACE 适配器：[kind] 为 0 时写页面标注，其余写资产。
 */
public final class ExplorerRecordInsertAdapter extends androidx.room.EntityInsertionAdapter {
    /**
     * Fixed at construction, so createQuery and bind always agree on the table. Entities passed to
     * bind must be of the matching class, or the cast throws ClassCastException.
     */
    public final int kind;

    public ExplorerRecordInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a new row whose key collides with an existing row replaces that row
        // instead of failing. Inserting an entity that reuses an existing key therefore overwrites
        // the stored row.
        switch (kind) {
            case 0:
                // Thirteen placeholders, one for each listed column, filled by bind in the same
                // order.
                return "INSERT OR REPLACE INTO `explorer_screen_annotations` (`id`,`appPackage`,`screenId`,`targetType`,`targetId`,`source`,`designation`,`role`,`confidence`,`evidence`,`band`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `explorer_assets` (`id`,`appPackage`,`kind`,`value`,`anchorsJson`,`versionFingerprint`,`deviceFingerprint`,`hitCount`,`missCount`,`missStreak`,`lastHitAt`,`source`,`status`,`linkedSeqIdsJson`,`linkedFunctionCardIdsJson`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                {
                    // Placeholder indices start at 1 and follow the column list in createQuery.
                    // Adding a column means changing the list, the placeholder count and these
                    // indices together.
                    ExplorerScreenAnnotationEntity annotation = (ExplorerScreenAnnotationEntity) entity;
                    statement.bindString(1, annotation.getId());
                    statement.bindString(2, annotation.getAppPackage());
                    statement.bindString(3, annotation.getScreenId());
                    statement.bindString(4, annotation.getTargetType());
                    statement.bindString(5, annotation.getTargetId());
                    statement.bindString(6, annotation.getSource());
                    statement.bindString(7, annotation.getDesignation());
                    String role = annotation.getRole();
                    // role, confidence and band are the nullable annotation fields, and each binds
                    // SQL NULL when absent. For example, a null confidence puts NULL at position 9
                    // instead of a number.
                    if (role == null) statement.bindNull(8); else statement.bindString(8, role);
                    Double confidence = annotation.getConfidence();
                    if (confidence == null) statement.bindNull(9); else statement.bindDouble(9, confidence);
                    statement.bindString(10, annotation.getEvidence());
                    String band = annotation.getBand();
                    if (band == null) statement.bindNull(11); else statement.bindString(11, band);
                    statement.bindLong(12, annotation.getCreatedAt());
                    statement.bindLong(13, annotation.getUpdatedAt());
                    return;
                }
            default:
                {
                    // Seventeen positions here match the seventeen columns and placeholders in the
                    // explorer_assets statement.
                    ExplorerAssetEntity asset = (ExplorerAssetEntity) entity;
                    statement.bindString(1, asset.getId());
                    statement.bindString(2, asset.getAppPackage());
                    statement.bindString(3, asset.getKind());
                    statement.bindString(4, asset.getValue());
                    statement.bindString(5, asset.getAnchorsJson());
                    // The two fingerprints and lastHitAt may be null and then bind SQL NULL. The
                    // counters and timestamps are always bound as numbers.
                    String vf = asset.getVersionFingerprint();
                    if (vf == null) statement.bindNull(6); else statement.bindString(6, vf);
                    String df = asset.getDeviceFingerprint();
                    if (df == null) statement.bindNull(7); else statement.bindString(7, df);
                    statement.bindLong(8, asset.getHitCount());
                    statement.bindLong(9, asset.getMissCount());
                    statement.bindLong(10, asset.getMissStreak());
                    Long hit = asset.getLastHitAt();
                    if (hit == null) statement.bindNull(11); else statement.bindLong(11, hit);
                    statement.bindString(12, asset.getSource());
                    statement.bindString(13, asset.getStatus());
                    statement.bindString(14, asset.getLinkedSeqIdsJson());
                    statement.bindString(15, asset.getLinkedFunctionCardIdsJson());
                    statement.bindLong(16, asset.getCreatedAt());
                    statement.bindLong(17, asset.getUpdatedAt());
                    return;
                }
        }
    }
}
