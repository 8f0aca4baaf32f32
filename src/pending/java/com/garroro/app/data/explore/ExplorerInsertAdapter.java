package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;

/**
 * Insert-or-replace adapter for screen texts ({@code kind} 0) or script assets (any other value).
 */
public final class ExplorerInsertAdapter extends androidx.room.k {
    public final int kind;

    public ExplorerInsertAdapter(RoomDatabase global, int kind) {
        super(global);
        this.kind = kind;
    }

    @Override
    public final String b() {
        // Both statements use INSERT OR REPLACE, so a row that conflicts on a unique key replaces
        // the stored one instead of failing.
        switch (kind) {
            case 0: {
                return "INSERT OR REPLACE INTO `explorer_screen_texts` (`id`,`screenId`,`appPackage`,`slotKey`,`text`,`cls`,`resourceId`,`boundsJson`,`active`,`observations`,`valueChanges`,`firstSeenAt`,`lastSeenAt`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            default: {
                return "INSERT OR REPLACE INTO `explorer_script_assets` (`id`,`appPackage`,`name`,`summary`,`codeText`,`codeSha256`,`source`,`versionFingerprint`,`deviceFingerprint`,`useCount`,`lastUsedAt`,`status`,`provenanceJson`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }
    }

    @Override
    public final void d(o2.f_2 statement, Object obj) {
        // Placeholder numbers must follow the column list that b() returns for the same kind: 15
        // columns, bound 1 to 15. Adding or reordering a column means changing both places.
        switch (kind) {
            case 0: {
                ExplorerScreenTextEntity entity = (ExplorerScreenTextEntity) obj;
                statement.n(1, entity.id);
                statement.n(2, entity.screenId);
                statement.n(3, entity.appPackage);
                statement.n(4, entity.slotKey);
                statement.n(5, entity.text);
                String cls = entity.cls;
                // Only cls and resourceId branch on null here. The other string fields are bound
                // without a check.
                if (cls == null) {
                    statement.h(6);
                } else {
                    statement.n(6, cls);
                }
                String resourceId = entity.resourceId;
                if (resourceId == null) {
                    statement.h(7);
                } else {
                    statement.n(7, resourceId);
                }
                statement.n(8, entity.boundsJson);
                // active is stored as 1 for true and 0 for false.
                statement.c(9, entity.active ? 1L : 0L);
                statement.c(10, entity.observations);
                statement.c(11, entity.valueChanges);
                statement.c(12, entity.firstSeenAt);
                statement.c(13, entity.lastSeenAt);
                statement.c(14, entity.createdAt);
                statement.c(15, entity.updatedAt);
                return;
            }
            default: {
                // Any kind other than 0 expects a script asset. Passing a screen text entity here
                // fails the cast with ClassCastException.
                ExplorerScriptAssetEntity entity = (ExplorerScriptAssetEntity) obj;
                statement.n(1, entity.id);
                statement.n(2, entity.appPackage);
                statement.n(3, entity.name);
                statement.n(4, entity.summary);
                statement.n(5, entity.codeText);
                statement.n(6, entity.codeSha256);
                statement.n(7, entity.source);
                String versionFingerprint = entity.versionFingerprint;
                if (versionFingerprint == null) {
                    statement.h(8);
                } else {
                    statement.n(8, versionFingerprint);
                }
                String deviceFingerprint = entity.deviceFingerprint;
                if (deviceFingerprint == null) {
                    statement.h(9);
                } else {
                    statement.n(9, deviceFingerprint);
                }
                statement.c(10, entity.useCount);
                // lastUsedAt is unboxed only after the null check, which avoids a
                // NullPointerException on an unused asset.
                Long lastUsedAt = entity.lastUsedAt;
                if (lastUsedAt == null) {
                    statement.h(11);
                } else {
                    statement.c(11, lastUsedAt);
                }
                statement.n(12, entity.status);
                String provenanceJson = entity.provenanceJson;
                if (provenanceJson == null) {
                    statement.h(13);
                } else {
                    statement.n(13, provenanceJson);
                }
                statement.c(14, entity.createdAt);
                statement.c(15, entity.updatedAt);
                return;
            }
        }
    }
}
