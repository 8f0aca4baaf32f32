package app.license

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.data.dao.SessionScriptCallable
import app.database.entity.ScriptEntity
import app.license2.ScriptRepository
import app.scripts.DatabaseHolder
import com.garroro.app.domain.model.Script

/**
 * Reads the scripts table through the Room callable that maps its rows (SessionScriptCallable,
 * script kind), newest first.
 */
class ScriptRepositoryImpl(override val database: RoomDatabase) : ScriptRepository, DatabaseHolder {
    override suspend fun getAllScripts(): List<Script> =
        query(RoomSQLiteQuery.acquire("SELECT * FROM scripts ORDER BY updatedAt DESC", 0))

    override suspend fun getScript(id: Long): Script? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM scripts WHERE id = ? LIMIT 1", 1)
        statement.bindLong(1, id)
        return query(statement).firstOrNull()
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun query(statement: RoomSQLiteQuery): List<Script> {
        val rows = CoroutinesRoom.execute(database, false, createCancellationSignal(), SessionScriptCallable(this, statement, 1)) as List<ScriptEntity>
        return rows.map { Script(it.id, it.name, it.content, it.description, it.createdAt, it.updatedAt, it.sourceSequenceId) }
    }
}
