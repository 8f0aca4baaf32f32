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
    public final void d(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        // Placeholder numbers must follow the column list that b() returns for the same kind: 15
        // columns, bound 1 to 15. Adding or reordering a column means changing both places.
        switch (kind) {
            case 0: {
                ExplorerScreenTextEntity entity = (ExplorerScreenTextEntity) obj;
                statement.bindString(1, entity.id);
                statement.bindString(2, entity.screenId);
                statement.bindString(3, entity.appPackage);
                statement.bindString(4, entity.slotKey);
                statement.bindString(5, entity.text);
                String cls = entity.cls;
                // Only cls and resourceId branch on null here. The other string fields are bound
                // without a check.
                if (cls == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, cls);
                }
                String resourceId = entity.resourceId;
                if (resourceId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, resourceId);
                }
                statement.bindString(8, entity.boundsJson);
                // active is stored as 1 for true and 0 for false.
                statement.bindLong(9, entity.active ? 1L : 0L);
                statement.bindLong(10, entity.observations);
                statement.bindLong(11, entity.valueChanges);
                statement.bindLong(12, entity.firstSeenAt);
                statement.bindLong(13, entity.lastSeenAt);
                statement.bindLong(14, entity.createdAt);
                statement.bindLong(15, entity.updatedAt);
                return;
            }
            default: {
                // Any kind other than 0 expects a script asset. Passing a screen text entity here
                // fails the cast with ClassCastException.
                ExplorerScriptAssetEntity entity = (ExplorerScriptAssetEntity) obj;
                statement.bindString(1, entity.id);
                statement.bindString(2, entity.appPackage);
                statement.bindString(3, entity.name);
                statement.bindString(4, entity.summary);
                statement.bindString(5, entity.codeText);
                statement.bindString(6, entity.codeSha256);
                statement.bindString(7, entity.source);
                String versionFingerprint = entity.versionFingerprint;
                if (versionFingerprint == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, versionFingerprint);
                }
                String deviceFingerprint = entity.deviceFingerprint;
                if (deviceFingerprint == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, deviceFingerprint);
                }
                statement.bindLong(10, entity.useCount);
                // lastUsedAt is unboxed only after the null check, which avoids a
                // NullPointerException on an unused asset.
                Long lastUsedAt = entity.lastUsedAt;
                if (lastUsedAt == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, lastUsedAt);
                }
                statement.bindString(12, entity.status);
                String provenanceJson = entity.provenanceJson;
                if (provenanceJson == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, provenanceJson);
                }
                statement.bindLong(14, entity.createdAt);
                statement.bindLong(15, entity.updatedAt);
                return;
            }
        }
    }
}
