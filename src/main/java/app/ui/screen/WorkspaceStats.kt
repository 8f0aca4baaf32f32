package app.ui.screen

/**
 * Defaults describe an empty workspace. uiCoverage shows a dash when no coverage is given.
 */
data class WorkspaceStats(
    val scriptCount: Int = 0,
    val deviceCount: Int = 0,
    val taskCount: Int = 0,
    val uiCoverage: String = "—",
)
