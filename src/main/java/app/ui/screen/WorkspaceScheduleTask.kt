/*
 * Holds one scheduled script task: its timing, enabled flag and run count.
 */
package app.ui.screen

data class WorkspaceScheduleTask(
    val id: String,
    val scriptName: String?,
    val type: ScheduleType,
    val schedule: String,
    val nextRun: String,
    val enabled: Boolean,
    val runs: Int,
)
