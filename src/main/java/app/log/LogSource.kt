package app.log

/**
 * Where a console log line came from.
 */
enum class LogSource {
    AI,
    SCRIPT,
}
