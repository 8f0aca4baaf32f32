// Stand-in for the legacy JavaScript runtime's DAO org.lormerex.lormerex.theme.app.PaletteHistoryDao
// and its generated PaletteHistoryDao_Impl (the runtime is not in the tree): the tree calls no
// query of it, so it has none.
package org.lormerex.lormerex.theme.app

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

interface PaletteHistoryDao

class PaletteHistoryDao_Impl(
    @Suppress("unused") private val __db: RoomDatabase,
) : PaletteHistoryDao {
    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
