package app.ui.screen

import pair.PairCodeCacheEntry

/** The console's dialog that publishes a project's pair code and shows it. */
data class ConsoleSharePairDialogState(
    val project: ConsoleProjectItem,
    val pair: PairCodeCacheEntry? = null,
    val publishing: Boolean = false,
    val error: String? = null,
)
