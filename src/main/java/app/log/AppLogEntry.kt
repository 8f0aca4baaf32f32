/*
 * Immutable record of one log line, with its source, level and text.
 */
package app.log

import com.garroro.app.domain.model.ScriptLogLevel

data class AppLogEntry(
    val id: Long,
    val timestampMillis: Long,
    val level: ScriptLogLevel,
    val source: LogSource,
    val text: String
)
