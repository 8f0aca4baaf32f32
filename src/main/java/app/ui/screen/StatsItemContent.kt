/*
 * Renders one lazy-list item showing device statistics: online, offline and running counts plus
 * the number of groups, all read from the shared UI state.
 */
package app.ui.screen

import androidx.compose.ui.Modifier

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.devicemgmt.StatsRow

class StatsItemContent(private val stats: MutableState<DeviceMgmtUiState>) {
    @Composable
    fun LazyItemScope.Content() {
        val s = stats.value
        StatsRow(s.statsOnline, s.statsOffline, s.statsRunning, s.groups.size, Modifier)
    }
}
