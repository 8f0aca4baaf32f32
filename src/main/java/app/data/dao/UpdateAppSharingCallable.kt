/*
 * Applies one sharing update through the DAO's shared update statement: it acquires the statement,
 * binds five placeholders and runs it inside a transaction. The bind order is Bluetooth flag, LAN
 * flag, update time, id, then rights name, and it must match the placeholders of the statement
 * held in dao.updateStatement.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import com.garroro.app.data.local.AppDatabase_Impl
import com.garroro.app.domain.model.AppRights
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

public class UpdateAppSharingCallable(
    val dao: InstalledAppDao_Impl,
    val allowBtShare: Boolean,
    val allowLanShare: Boolean,
    val updatedAt: Long,
    val id: String,
    val rights: AppRights
) : Callable<Int> {
    override fun call(): Int {
        val updateStatement: SharedSQLiteStatement = dao.updateStatement
        val database: RoomDatabase = dao.database as AppDatabase_Impl
        // The acquired statement is handed back in the outer finally on every path, including a
        // failed execution.
        val _stmt: SupportSQLiteStatement = updateStatement.acquire()
        // Booleans are bound as 1 or 0, matching how the insert adapter stores them.
        val _tmp: Int = if (allowBtShare) 1 else 0
        _stmt.bindLong(1, _tmp.toLong())
        val _tmp_1: Int = if (allowLanShare) 1 else 0
        _stmt.bindLong(2, _tmp_1.toLong())
        _stmt.bindLong(3, updatedAt)
        _stmt.bindString(4, id)
        val _tmp_2: String = rights.name
        _stmt.bindString(5, _tmp_2)
        try {
            database.beginTransaction()
            try {
                // executeUpdateDelete returns the number of rows changed, which becomes the DAO's
                // updateSharing result.
                val _result: Int = _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
                return _result
            } finally {
                // If setTransactionSuccessful was not reached, for example because execution
                // threw, endTransaction rolls the change back.
                database.endTransaction()
            }
        } finally {
            updateStatement.release(_stmt)
        }
    }
}
