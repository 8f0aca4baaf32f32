package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.k;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Maps a ChangeProposalEntity onto the thirteen placeholders of the insert; bind indexes follow
 * the column list in b().
 */
public final class ChangeProposalInsertAdapter extends k {

    @Override
    public final String b() {
        // With OR REPLACE, a row that conflicts on the primary key or a unique column is replaced
        // instead of the insert failing.
        return "INSERT OR REPLACE INTO `explorer_change_proposals` (`id`,`appPackage`,`type`,`targetType`,`targetId`,`title`,`diffJson`,`reason`,`evidenceJson`,`status`,`decidedAt`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(final SupportSQLiteStatement statement, final Object value) {
        final ChangeProposalEntity entity = (ChangeProposalEntity) value;
        statement.bindString(1, entity.id);
        statement.bindString(2, entity.appPackage);
        statement.bindString(3, entity.type);
        statement.bindString(4, entity.targetType);
        statement.bindString(5, entity.targetId);
        statement.bindString(6, entity.title);
        statement.bindString(7, entity.diffJson);
        statement.bindString(8, entity.reason);
        // Only evidenceJson and decidedAt may be null; decidedAt is unboxed only after its null
        // check.
        if (entity.evidenceJson == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.evidenceJson);
        }
        statement.bindString(10, entity.status);
        if (entity.decidedAt == null) {
            statement.bindNull(11);
        } else {
            statement.bindLong(11, entity.decidedAt.longValue());
        }
        statement.bindLong(12, entity.createdAt);
        statement.bindLong(13, entity.updatedAt);
    }

    public ChangeProposalInsertAdapter(final RoomDatabase database) {
        super(database);
    }
}
