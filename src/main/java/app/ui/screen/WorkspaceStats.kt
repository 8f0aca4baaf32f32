package app.ui.screen

/**
 * Defaults describe an empty workspace. successRate shows a dash when no rate is given.
 */
data class WorkspaceStats(
    val scriptCount: Int = 0,
    val onlineDeviceCount: Int = 0,
    val taskCount: Int = 0,
    val successRate: String = "—",
)
