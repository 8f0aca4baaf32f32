package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class MarkStaleUpdateCallable implements Callable {
    public final ExplorerDaoImpl dao;
    public final long timestamp;
    public final String ownerId;

    public MarkStaleUpdateCallable(ExplorerDaoImpl dao, long timestamp, String ownerId) {
        this.dao = dao;
        this.timestamp = timestamp;
        this.ownerId = ownerId;
    }

    @Override
    public final Object call() throws Exception {
        ExplorerDaoImpl dao = this.dao;
        androidx.room.H_2 updateAdapter = dao.staleUpdateAdapter;
        RoomDatabase roomDatabase = dao.database;
        o2.f_2 statement = updateAdapter.a();
        statement.n(1, "STALE");
        statement.c(2, timestamp);
        statement.n(3, this.ownerId);
        statement.n(4, "VERIFIED");
        D7.D_2 unit;
        try {
            roomDatabase.beginTransaction();
            try {
                statement.r();
                roomDatabase.setTransactionSuccessful();
                unit = D7.D_2.a;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            updateAdapter.c(statement);
        }
        return unit;
    }
}
