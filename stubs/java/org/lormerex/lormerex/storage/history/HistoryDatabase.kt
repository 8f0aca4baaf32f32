// Stand-in for the legacy JavaScript runtime's Room database
// org.lormerex.lormerex.storage.history.HistoryDatabase, its DAO HistoryDao and the generated
// HistoryDao_Impl (the runtime is not in the tree): script version history; HistoryDatabase_Impl
// builds it. The tree calls no query of the DAO, so it has none.
package org.lormerex.lormerex.storage.history

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

abstract class HistoryDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao
}

interface HistoryDao

class HistoryDao_Impl(
    @Suppress("unused") private val __db: RoomDatabase,
) : HistoryDao {
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<KClass<*>> = emptyList()

        @JvmStatic
        fun g(p0: String, p1: List<*>, p2: androidx.sqlite.SQLiteConnection): Any? =
            throw org.lormerex.lormerex.StandIns.missing("HistoryDao_Impl.g")

        @JvmStatic
        fun C(p0: androidx.sqlite.SQLiteConnection): Any? =
            throw org.lormerex.lormerex.StandIns.missing("HistoryDao_Impl.C")

        @JvmStatic
        fun k(p0: Long, p1: androidx.sqlite.SQLiteConnection): Any? =
            throw org.lormerex.lormerex.StandIns.missing("HistoryDao_Impl.k")
    }
}
