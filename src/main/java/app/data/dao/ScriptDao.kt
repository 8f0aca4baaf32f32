package app.data.dao

import app.database.entity.RiskEventEntity

/**
 * The risk_events queue (RiskEventDaoImpl): events not yet uploaded, oldest id first; flag them
 * uploaded by id; purge uploaded ones up to an id.
 */
interface ScriptDao {
    suspend fun findScriptsByCount(limit: Int): List<RiskEventEntity>

    suspend fun findScriptsByIds(ids: List<Long>)

    suspend fun insertScript(script: RiskEventEntity)

    suspend fun findScriptById(id: Long)
}
