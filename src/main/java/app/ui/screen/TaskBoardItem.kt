/*
 * Immutable board entry for one task on one device, carrying its status, timing, last action,
 * optional error, log lines and log-expansion flag.
 */
package app.ui.screen

data class TaskBoardItem(
    val id: String,
    val deviceId: String,
    val deviceName: String,
    val deviceLabel: String,
    val commandLabel: String,
    val state: TaskStatus,
    val startedAt: Long = System.currentTimeMillis(),
    val elapsedSeconds: Int = 0,
    val lastAction: String,
    val errorMessage: String? = null,
    val logLines: List<String> = emptyList(),
    val logExpanded: Boolean = false,
)
