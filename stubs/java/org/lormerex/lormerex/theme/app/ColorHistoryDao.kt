// Stand-in for the legacy JavaScript runtime's DAO org.lormerex.lormerex.theme.app.ColorHistoryDao
// (the runtime is not in the tree): the queries that ColorHistoryDao_Impl implements.
package org.lormerex.lormerex.theme.app

import org.lormerex.lormerex.theme.app.ColorEntities.ColorHistory

interface ColorHistoryDao {
    suspend fun delete(history: Array<ColorHistory>)

    suspend fun deleteAll()

    suspend fun deleteAllByLibraryId(libraryId: Long)

    suspend fun getAll(): List<ColorHistory>

    suspend fun getAllByLibraryId(libraryId: Long): List<ColorHistory>

    suspend fun getByLibraryIdAndItemId(libraryId: Long, itemId: Long): ColorHistory?

    suspend fun hasData(): Boolean

    suspend fun hasDataByLibraryId(libraryId: Long): Boolean

    /** Returns the new row id, or -1 when a row with the same id was already there. */
    suspend fun insert(history: ColorHistory): Long

    suspend fun update(history: ColorHistory)

    /** Inserts the row, or updates the one with the same id; returns the row id. */
    suspend fun upsert(history: ColorHistory): Long {
        val id = insert(history)
        if (id != -1L) return id
        update(history)
        return history.id.toLong()
    }
}
