/*
 * Holds one log message with its timestamp, level and source device, whose id may be null.
 */
package app.ui.screen

data class LogcatEntry(
    val id: Long,
    val timestamp: Long,
    val deviceId: String?,
    val deviceName: String,
    val level: String,
    val message: String,
)
