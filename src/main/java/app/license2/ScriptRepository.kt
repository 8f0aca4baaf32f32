package app.license2

import com.garroro.app.domain.model.Script

/** Scripts saved in the app database (the scripts table). */
interface ScriptRepository {
    suspend fun getAllScripts(): List<Script>

    suspend fun getScript(id: Long): Script?
}
