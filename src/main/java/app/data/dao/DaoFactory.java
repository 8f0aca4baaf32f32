/*
 * Implements ExplorerDao over the given database. It holds a Converters instance and builds an
 * insert adapter and several shared statements in its constructor.
 */
package app.data.dao;

import app.database.entity.Converters;

import com.garroro.app.data.local.AppDatabase_Impl;

public final class DaoFactory implements ExplorerDao {
    public final Converters closeables = new Converters();

    public DaoFactory(AppDatabase_Impl database) {
        new UpsertScreenControlAdapter(database, 0);
        new UserActionInsertAdapter(this, database);
        new RecordUpdateQuery(database, 0);
        new ProvenanceUpdateQuery(database, 0);
    }
}
