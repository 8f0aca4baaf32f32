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
    public final void d(o2.f_2 statement, Object entity) {
        switch (kind) {
            case 0:
                {
                    ExplorerScreenAnnotation annotation = (ExplorerScreenAnnotation) entity;
                    statement.n(1, annotation.id);
                    statement.n(2, annotation.appPackage);
                    statement.n(3, annotation.screenId);
                    statement.n(4, annotation.targetType);
                    statement.n(5, annotation.targetId);
                    statement.n(6, annotation.source);
                    statement.n(7, annotation.designation);
                    // role, confidence and band are the only nullable annotation fields. A null
                    // one goes through h with just its index instead of a value.
                    String role = annotation.role;
                    if (role == null) statement.h(8); else statement.n(8, role);
                    Double confidence = annotation.confidence;
                    if (confidence == null) statement.h(9); else statement.u(9, confidence);
                    statement.n(10, annotation.evidence);
                    String band = annotation.band;
                    if (band == null) statement.h(11); else statement.n(11, band);
                    statement.c(12, annotation.createdAt);
                    statement.c(13, annotation.updatedAt);
                    return;
                }
            default:
                {
                    ExplorerAssetEntity asset = (ExplorerAssetEntity) entity;
                    statement.n(1, asset.id);
                    statement.n(2, asset.appPackage);
                    statement.n(3, asset.kind);
                    statement.n(4, asset.value);
                    statement.n(5, asset.anchorsJson);
                    // versionFingerprint, deviceFingerprint and lastHitAt are the asset fields
                    // that may be null, and they are handled the same way.
                    String vf = asset.versionFingerprint;
                    if (vf == null) statement.h(6); else statement.n(6, vf);
                    String df = asset.deviceFingerprint;
                    if (df == null) statement.h(7); else statement.n(7, df);
                    statement.c(8, asset.hitCount);
                    statement.c(9, asset.missCount);
                    statement.c(10, asset.missStreak);
                    Long hit = asset.lastHitAt;
                    if (hit == null) statement.h(11); else statement.c(11, hit);
                    statement.n(12, asset.source);
                    statement.n(13, asset.status);
                    statement.n(14, asset.linkedSeqIdsJson);
                    statement.n(15, asset.linkedFunctionCardIdsJson);
                    statement.c(16, asset.createdAt);
                    statement.c(17, asset.updatedAt);
                    return;
                }
        }
    }
}
