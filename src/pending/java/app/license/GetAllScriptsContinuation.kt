/*
 * Loads rows from the DAO query getUnuploadedRiskEvents and maps each one to a domain Script,
 * copying its text fields and timestamps.
 */
package app.license

import com.garroro.app.domain.model.Script

class GetAllScriptsContinuation(
    private val repository: ScriptRepositoryImpl,
) {
    suspend fun execute(): List<Script> =
        repository.dao.getUnuploadedRiskEvents().map {
            Script(it.id, it.name, it.description, it.content, it.createdAt, it.updatedAt, it.lastRunAt)
        }
}
