/*
 * Room insertion adapter that writes one ExplorerChangeProposalEntity into
 * explorer_change_proposals and replaces any row whose key conflicts. Room takes the SQL from
 * createQuery to build the statement. For each entity, Room calls bind to fill the placeholders
 * before the statement runs.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChangeProposalInsertAdapter extends EntityInsertionAdapter {

    @Override
    public final String createQuery() {
        // The thirteen placeholders follow the column list in order, so bind must use the same
        // 1-based positions; adding a column means changing both places.
        return "INSERT OR REPLACE INTO `explorer_change_proposals` (`id`,`appPackage`,`type`,`targetType`,`targetId`,`title`,`diffJson`,`reason`,`evidenceJson`,`status`,`decidedAt`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object value) {
        // The adapter is untyped, so a value of any other class fails this cast with a
        // ClassCastException.
        final ExplorerChangeProposalEntity entity = (ExplorerChangeProposalEntity) value;
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getAppPackage());
        statement.bindString(3, entity.getType());
        statement.bindString(4, entity.getTargetType());
        statement.bindString(5, entity.getTargetId());
        statement.bindString(6, entity.getTitle());
        statement.bindString(7, entity.getDiffJson());
        statement.bindString(8, entity.getReason());
        // evidenceJson and decidedAt are the only fields checked for null, and they are stored as
        // SQL NULL; the others are bound as they are.
        if (entity.getEvidenceJson() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.getEvidenceJson());
        }
        statement.bindString(10, entity.getStatus());
        if (entity.getDecidedAt() == null) {
            statement.bindNull(11);
        } else {
            // decidedAt is a boxed Long, so it is unboxed only after the null check.
            statement.bindLong(11, entity.getDecidedAt().longValue());
        }
        statement.bindLong(12, entity.getCreatedAt());
        statement.bindLong(13, entity.getUpdatedAt());
    }

    public ChangeProposalInsertAdapter(final RoomDatabase database) {
        super(database);
    }
}
