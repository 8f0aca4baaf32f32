/*
 * Severity levels for script log entries; fromEntries looks only at ERROR entries.
 */
package com.garroro.app.domain.model

enum class ScriptLogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    SUCCESS
}
