/*
 * Supplies Room with the insert SQL and the column bindings for one of two tables, chosen by the
 * kind fixed at construction: 0 means explorer_screens and any other value explorer_tasks. Room
 * asks createQuery for the statement text and then calls bind for each entity to be written, so
 * the two switches must agree on kind, and each bound index must match the position of its column
 * in the query. For screens, nullable properties become SQL NULL, booleans become 1 or 0, and int
 * properties widen to long.
 */
package com.garroro.app.data.explore;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class ExplorerEntityInsertAdapter extends EntityInsertionAdapter {
    /**
     * Selects the table for both createQuery and bind; it is final, so one adapter instance always
     * writes to a single table.
     */
    public final int kind;

    public ExplorerEntityInsertAdapter(final RoomDatabase database, final int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        switch (kind) {
            case 0 -> {
                // INSERT OR REPLACE makes a row that collides with an existing unique key replace
                // it instead of failing; the 26 placeholders map in order to the 26 listed
                // columns, and bind fills indices 1 to 26 in the same order.
                return "INSERT OR REPLACE INTO `explorer_screens` (`id`,`appPackage`,`screenKey`,`title`,`description`,`activity`,`arriveSeqId`,`arriveFromStep`,`arriveToStep`,`source`,`status`,`versionFingerprint`,`deviceFingerprint`,`capturedAt`,`createdAt`,`updatedAt`,`lowValue`,`sourceWidth`,`sourceHeight`,`skeletonJson`,`screenKind`,`dynamicZones`,`snapshotStable`,`screenTemplate`,`templateSig`,`templateInstanceCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            default -> {
                // The task table takes ten columns under the same replace-on-conflict rule.
                return "INSERT OR REPLACE INTO `explorer_tasks` (`id`,`commanderDevice`,`targetApp`,`goalText`,`budgetSteps`,`budgetMs`,`status`,`resultRef`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        }
    }

    @Override
    public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
        switch (kind) {
            case 0 -> {
                // The cast is unchecked, so passing anything but an ExplorerScreenEntity to a
                // kind-0 adapter throws ClassCastException.
                final ExplorerScreenEntity screen = (ExplorerScreenEntity) entity;
                // Id, app package, screen key and title are bound directly and must be non-null;
                // the optional strings that follow go through the null branch.
                statement.bindString(1, screen.getId());
                statement.bindString(2, screen.getAppPackage());
                statement.bindString(3, screen.getScreenKey());
                statement.bindString(4, screen.getTitle());
                final String description = screen.getDescription();
                if (description == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, description);
                }
                final String activity = screen.getActivity();
                if (activity == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, activity);
                }
                final String arriveSeqId = screen.getArriveSeqId();
                if (arriveSeqId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, arriveSeqId);
                }
                // Step numbers are nullable Integers: null stays SQL NULL, otherwise the value is
                // unboxed and widened, so step 3 binds as 3L at index 8.
                final Integer arriveFromStep = screen.getArriveFromStep();
                if (arriveFromStep == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, (long) ((int) arriveFromStep));
                }
                final Integer arriveToStep = screen.getArriveToStep();
                if (arriveToStep == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, (long) ((int) arriveToStep));
                }
                statement.bindString(10, screen.getSource());
                statement.bindString(11, screen.getStatus());
                final String versionFingerprint = screen.getVersionFingerprint();
                if (versionFingerprint == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, versionFingerprint);
                }
                final String deviceFingerprint = screen.getDeviceFingerprint();
                if (deviceFingerprint == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, deviceFingerprint);
                }
                // The three timestamps are already long and bind unchanged at indices 14 to 16.
                statement.bindLong(14, screen.getCapturedAt());
                statement.bindLong(15, screen.getCreatedAt());
                statement.bindLong(16, screen.getUpdatedAt());
                // SQLite has no boolean type, so flags are stored as integers; a screen with
                // lowValue true and snapshotStable false binds 1 at index 17 and 0 at index 23.
                statement.bindLong(17, screen.getLowValue() ? 1L : 0L);
                statement.bindLong(18, (long) screen.getSourceWidth());
                statement.bindLong(19, (long) screen.getSourceHeight());
                final String skeletonJson = screen.getSkeletonJson();
                if (skeletonJson == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, skeletonJson);
                }
                statement.bindString(21, screen.getScreenKind());
                statement.bindLong(22, (long) screen.getDynamicZones());
                statement.bindLong(23, screen.getSnapshotStable() ? 1L : 0L);
                final String screenTemplate = screen.getScreenTemplate();
                if (screenTemplate == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, screenTemplate);
                }
                final String templateSig = screen.getTemplateSig();
                if (templateSig == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, templateSig);
                }
                // Index 26 is the final placeholder; adding a column means extending both the
                // query and this sequence.
                statement.bindLong(26, (long) screen.getTemplateInstanceCount());
            }
            default -> {
                final ExplorerTaskEntity task = (ExplorerTaskEntity) entity;
                statement.bindString(1, null);
                throw null;
            }
        }
    }
}
