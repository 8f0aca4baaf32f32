package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;

/**
 * 两张表共用的 INSERT OR REPLACE 适配器：[kind] 为 0 时写页面标注，其余写资产。
 */
public final class ExplorerRecordInsertAdapter extends androidx.room.k {
    public final int kind;

    public ExplorerRecordInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String b() {
        switch (kind) {
            case 0:
                return "INSERT OR REPLACE INTO `explorer_screen_annotations` (`id`,`appPackage`,`screenId`,`targetType`,`targetId`,`source`,`designation`,`role`,`confidence`,`evidence`,`band`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `explorer_assets` (`id`,`appPackage`,`kind`,`value`,`anchorsJson`,`versionFingerprint`,`deviceFingerprint`,`hitCount`,`missCount`,`missStreak`,`lastHitAt`,`source`,`status`,`linkedSeqIdsJson`,`linkedFunctionCardIdsJson`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void d(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                {
                    ExplorerScreenAnnotation annotation = (ExplorerScreenAnnotation) entity;
                    statement.bindString(1, annotation.id);
                    statement.bindString(2, annotation.appPackage);
                    statement.bindString(3, annotation.screenId);
                    statement.bindString(4, annotation.targetType);
                    statement.bindString(5, annotation.targetId);
                    statement.bindString(6, annotation.source);
                    statement.bindString(7, annotation.designation);
                    // role, confidence and band are the only nullable annotation fields. A null
                    // one goes through h with just its index instead of a value.
                    String role = annotation.role;
                    if (role == null) statement.bindNull(8); else statement.bindString(8, role);
                    Double confidence = annotation.confidence;
                    if (confidence == null) statement.bindNull(9); else statement.bindDouble(9, confidence);
                    statement.bindString(10, annotation.evidence);
                    String band = annotation.band;
                    if (band == null) statement.bindNull(11); else statement.bindString(11, band);
                    statement.bindLong(12, annotation.createdAt);
                    statement.bindLong(13, annotation.updatedAt);
                    return;
                }
            default:
                {
                    ExplorerAssetEntity asset = (ExplorerAssetEntity) entity;
                    statement.bindString(1, asset.id);
                    statement.bindString(2, asset.appPackage);
                    statement.bindString(3, asset.kind);
                    statement.bindString(4, asset.value);
                    statement.bindString(5, asset.anchorsJson);
                    // versionFingerprint, deviceFingerprint and lastHitAt are the asset fields
                    // that may be null, and they are handled the same way.
                    String vf = asset.versionFingerprint;
                    if (vf == null) statement.bindNull(6); else statement.bindString(6, vf);
                    String df = asset.deviceFingerprint;
                    if (df == null) statement.bindNull(7); else statement.bindString(7, df);
                    statement.bindLong(8, asset.hitCount);
                    statement.bindLong(9, asset.missCount);
                    statement.bindLong(10, asset.missStreak);
                    Long hit = asset.lastHitAt;
                    if (hit == null) statement.bindNull(11); else statement.bindLong(11, hit);
                    statement.bindString(12, asset.source);
                    statement.bindString(13, asset.status);
                    statement.bindString(14, asset.linkedSeqIdsJson);
                    statement.bindString(15, asset.linkedFunctionCardIdsJson);
                    statement.bindLong(16, asset.createdAt);
                    statement.bindLong(17, asset.updatedAt);
                    return;
                }
        }
    }
}
