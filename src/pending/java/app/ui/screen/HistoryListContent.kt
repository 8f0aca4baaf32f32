/*
 * Adds a history section to a lazy list: a scan-status item always, then a driver item only when a
 * graph is present.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import com.garroro.app.data.explore.ExplorerScanCoordinator
import com.garroro.app.data.explore.ExplorerScanGraphStore

internal class HistoryListContent(
    private val historyDriver: ExplorerScanGraphStore.Graph?,
    private val scanning: Boolean,
    private val historyState: ExplorerScanCoordinator.ExploreFilter,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item("history-scan") { ExploreSectionItem(scanning, historyState) }
        // With a null historyDriver only the "history-scan" item is added.
        historyDriver?.let { driver -> scope.item("history-driver") { ExploreListItem(driver) } }
    }
}
