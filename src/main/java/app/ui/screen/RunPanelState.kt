package app.ui.screen

/** The console's run panel while an installed app runs: which parts are shown. */
data class RunPanelState(
    val title: String,
    val logVisible: Boolean = true,
    val controlsVisible: Boolean = true,
)
