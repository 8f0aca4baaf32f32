package com.garroro.app.data.explore;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import com.stardust.lormerex.core.ui.attribute.S_2;
import com.stardust.lormerex.core.ui.attribute.T_2;
import com.garroro.app.data.local.AppDatabase_Impl;

import K7.c_2;

@SuppressWarnings("unchecked")
public final class ExplorerMapEntryDao implements MapEntryDao
{
    public final AppDatabase_Impl database;

    public final MapEntryInsertAdapter insertAdapter;

    public ExplorerMapEntryDao(final AppDatabase_Impl database)
    {
        this.database = database;
        insertAdapter = new MapEntryInsertAdapter(database);
    }

    @Override
    public final Object findByKey(final String id, final c_2 continuation)
    {
        // At most one row comes back for an id.
        final String sql = "SELECT * FROM explorer_map_entries WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.f(1, sql);
        final CancellationSignal signal = S_2.b(_statement, 1, id);

        return CoroutinesRoom.Companion.a(this.database, signal, new ExploreSingleQueryCallable(this, _statement, 2), continuation);
    }

    @Override
    public final Object upsert(final ExplorerMapEntryEntity entity, final UpsertContinuation continuation)
    {
        // The true argument runs the callable inside a transaction.
        return CoroutinesRoom.Companion.execute(this.database, true, new ExploreMultiQueryCallable(this, entity, 2), continuation);
    }

    @Override
    public final Object deleteById(int limit, final c_2 continuation)
    {
        // Newest rows come first. In SQLite a limit of 0 returns nothing, and a negative limit
        // returns every row.
        final String sql = "SELECT * FROM explorer_map_entries ORDER BY updatedAt DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.f(1, sql);
        final CancellationSignal signal = T_2.a(_statement, 1, limit);

        return CoroutinesRoom.Companion.a(this.database, signal, new PayloadListCallable(this, _statement, 1), continuation);
    }

    @Override
    public final Object updateById(int limit, final c_2 continuation, String title)
    {
        // Substring match on title, so a % or _ inside title acts as a wildcard. Parameter 1 is
        // title and parameter 2 is limit.
        final String _sql = "SELECT * FROM explorer_map_entries WHERE title LIKE '%' || ? || '%' ORDER BY updatedAt DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.f(2, _sql);
        _statement.bindString(1, title);
        final CancellationSignal signal = T_2.a(_statement, 2, limit);

        return CoroutinesRoom.Companion.a(this.database, signal, new ScriptRowsCallable(this, _statement, 1), continuation);
    }
}
