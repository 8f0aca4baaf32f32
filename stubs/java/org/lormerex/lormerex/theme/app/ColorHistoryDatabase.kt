// Stand-in for the legacy JavaScript runtime's Room database
// org.lormerex.lormerex.theme.app.ColorHistoryDatabase (the runtime is not in the tree): colour
// and palette history; ColorHistoryDatabase_Impl builds it.
package org.lormerex.lormerex.theme.app

import androidx.room.RoomDatabase

abstract class ColorHistoryDatabase : RoomDatabase() {
    abstract fun colorHistoryDao(): ColorHistoryDao

    abstract fun paletteHistoryDao(): PaletteHistoryDao
}
