/*
 * Writes ExplorerMapEntryEntity rows into explorer_map_entries through Room. Because of INSERT OR
 * REPLACE, a row that clashes with an existing key replaces that row instead of failing.
 */
package com.garroro.app.data.explore;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MapEntryInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `explorer_map_entries` (`id`,`title`,`payloadJson`,`source`,`version`,`updatedAt`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Positions 1 to 6 follow the column order in createQuery. Adding or reordering a column
        // means changing both places together.
        ExplorerMapEntryEntity entity = (ExplorerMapEntryEntity) obj;
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getPayloadJson());
        statement.bindString(4, entity.getSource());
        // Every column here is bound with no null branch: four strings, then version and updatedAt
        // as longs.
        statement.bindLong(5, entity.getVersion());
        statement.bindLong(6, entity.getUpdatedAt());
    }

    public MapEntryInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
