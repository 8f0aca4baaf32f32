package com.garroro.app.data.explore

/**
 * Suspend-style DAO. Each method returns its result or a suspension marker.
 */
interface MapEntryDao {
    suspend fun findByKey(key: String): ExplorerMapEntryEntity?

    suspend fun upsert(entity: ExplorerMapEntryEntity)

    suspend fun list(count: Int): List<ExplorerMapEntryEntity>

    suspend fun search(count: Int, query: String): List<ExplorerMapEntryEntity>
}
