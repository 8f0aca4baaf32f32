/*
 * One script log record with an id, timestamp, severity level and message text.
 */
package com.garroro.app.domain.model

data class ScriptLogEntry(
    val id: Long,
    val timestampMillis: Long,
    val level: ScriptLogLevel,
    val message: String
)
