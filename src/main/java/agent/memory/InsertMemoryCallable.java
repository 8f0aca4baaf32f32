/*
 * Inserts one memory entity through the DAO's insert adapter inside a transaction, and returns
 * Unit so the call can back a Kotlin suspend function.
 */
package agent.memory;

import kotlin.Unit;

import androidx.room.RoomDatabase;


import java.util.concurrent.Callable;

public final class InsertMemoryCallable implements Callable {
    public final AgentMemoryDaoImpl database;
    public final AgentMemoryEntity memory;

    public InsertMemoryCallable(AgentMemoryDaoImpl dao, AgentMemoryEntity agentMemoryEntity) {
        this.database = dao;
        this.memory = agentMemoryEntity;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        AgentMemoryDaoImpl dao = this.database;
        RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            dao.insertAdapter.insert(this.memory);
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // write back.
            db.endTransaction();
        }
    }
}
