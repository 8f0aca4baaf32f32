/*
 * Writes one LicenseActivationEntity through the DAO's insert adapter inside a transaction, then
 * returns kotlin Unit. ExplorerDaoImpl.insertEntity creates it.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import app.database.entity.LicenseActivationEntity;

import java.util.concurrent.Callable;

public final class InsertEntityTask implements Callable {
    public final ExplorerDaoImpl dao;
    public final LicenseActivationEntity entity;

    public InsertEntityTask(ExplorerDaoImpl dao, LicenseActivationEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ExplorerDaoImpl dao = this.dao;
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            // EntityInsertionAdapter.insert acquires and releases its own statement, so this task
            // has no acquire or release of its own. If insert throws, the transaction is not
            // marked successful and is rolled back.
            dao.insertAdapter.insert(this.entity);
            database.setTransactionSuccessful();
            return unit;
        } finally {
            database.endTransaction();
        }
    }
}
