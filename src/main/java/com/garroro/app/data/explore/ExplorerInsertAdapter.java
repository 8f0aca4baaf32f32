/*
 * Supplies Room with the INSERT OR REPLACE statement and the argument binding for one of two
 * explorer entity types, chosen once by kind when the adapter is built. Room calls createQuery to
 * get the SQL and bind once for each entity it inserts. Both methods switch on the same kind, so
 * each table's column list and its bind positions one to fifteen must stay in step. A row that
 * hits an existing primary key or unique key replaces the old row instead of raising a conflict
 * error.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;

/**
 * Insert-or-replace adapter for screen texts ({@code kind} 0) or script assets (any other value).
 */
public final class ExplorerInsertAdapter extends androidx.room.EntityInsertionAdapter {
    /**
     * Fixed per instance, and both methods read it. Any value other than 0 takes the script-asset
     * branch, so 1 and 7, for example, behave the same.
     */
    public final int kind;

    public ExplorerInsertAdapter(RoomDatabase global, int kind) {
        super(global);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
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
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        switch (kind) {
            case 0: {
                // The cast throws ClassCastException if an adapter built with kind 0 is handed a
                // script asset, and the default branch fails the same way with a screen text.
                ExplorerScreenTextEntity entity = (ExplorerScreenTextEntity) obj;
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getScreenId());
                statement.bindString(3, entity.getAppPackage());
                statement.bindString(4, entity.getSlotKey());
                statement.bindString(5, entity.getText());
                // Only cls and resourceId are null-checked in this branch. A null becomes SQL
                // NULL, while the other text getters go straight to bindString, which does not
                // accept null.
                String cls = entity.getCls();
                if (cls == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, cls);
                }
                String resourceId = entity.getResourceId();
                if (resourceId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, resourceId);
                }
                statement.bindString(8, entity.getBoundsJson());
                // SQLite has no boolean type, so active is stored as 1 for true and 0 for false.
                statement.bindLong(9, entity.getActive() ? 1L : 0L);
                statement.bindLong(10, entity.getObservations());
                statement.bindLong(11, entity.getValueChanges());
                statement.bindLong(12, entity.getFirstSeenAt());
                statement.bindLong(13, entity.getLastSeenAt());
                statement.bindLong(14, entity.getCreatedAt());
                statement.bindLong(15, entity.getUpdatedAt());
                return;
            }
            default: {
                // Every getter bound here has the same position as its column in the script-asset
                // INSERT, from id at 1 to updatedAt at 15.
                ExplorerScriptAssetEntity entity = (ExplorerScriptAssetEntity) obj;
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getAppPackage());
                statement.bindString(3, entity.getName());
                statement.bindString(4, entity.getSummary());
                statement.bindString(5, entity.getCodeText());
                statement.bindString(6, entity.getCodeSha256());
                statement.bindString(7, entity.getSource());
                String versionFingerprint = entity.getVersionFingerprint();
                if (versionFingerprint == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, versionFingerprint);
                }
                String deviceFingerprint = entity.getDeviceFingerprint();
                if (deviceFingerprint == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, deviceFingerprint);
                }
                statement.bindLong(10, entity.getUseCount());
                // lastUsedAt is a boxed Long. Null is stored as SQL NULL rather than 0, so an
                // unset value stays distinct from zero when it is read back.
                Long lastUsedAt = entity.getLastUsedAt();
                if (lastUsedAt == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, lastUsedAt);
                }
                statement.bindString(12, entity.getStatus());
                String provenanceJson = entity.getProvenanceJson();
                if (provenanceJson == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, provenanceJson);
                }
                statement.bindLong(14, entity.getCreatedAt());
                statement.bindLong(15, entity.getUpdatedAt());
                return;
            }
        }
    }
}
