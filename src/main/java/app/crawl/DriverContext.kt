/*
 * Carries the app package, step and time limits, discoveries and recent actions.
 */
package app.crawl

data class DriverContext(
    val appPackage: String,
    val step: Int,
    val maxSteps: Int,
    val elapsedMs: Long,
    val maxDurationMs: Long,
    val discovered: ArrayList<*>,
    val recentActions: ArrayList<*>,
)
