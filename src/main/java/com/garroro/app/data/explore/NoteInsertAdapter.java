/*
 * Writes ExplorerNoteEntity rows into explorer_notes through Room. INSERT OR REPLACE makes a row
 * that clashes with an existing key replace it instead of failing.
 */
package com.garroro.app.data.explore;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NoteInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `explorer_notes` (`id`,`appPackage`,`title`,`bodyText`,`imageRefsJson`,`ocrTextJson`,`source`,`status`,`seqDraftId`,`failureReason`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Positions 1 to 12 match the column list in createQuery, so the two must change in step.
        ExplorerNoteEntity entity = (ExplorerNoteEntity) obj;
        statement.bindString(1, entity.id);
        statement.bindString(2, entity.appPackage);
        statement.bindString(3, entity.title);
        statement.bindString(4, entity.bodyText);
        statement.bindString(5, entity.imageRefsJson);
        // ocrTextJson, seqDraftId and failureReason may be null. Each goes to bindNull, so the
        // column stores SQL NULL, while the other strings are bound directly.
        String str = entity.ocrTextJson;
        if (str == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, str);
        }
        statement.bindString(7, entity.source);
        statement.bindString(8, entity.status);
        String str2 = entity.seqDraftId;
        if (str2 == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, str2);
        }
        String str3 = entity.failureReason;
        if (str3 == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, str3);
        }
        // Both timestamps are plain longs and are always bound, never null.
        statement.bindLong(11, entity.createdAt);
        statement.bindLong(12, entity.updatedAt);
    }

    public NoteInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
