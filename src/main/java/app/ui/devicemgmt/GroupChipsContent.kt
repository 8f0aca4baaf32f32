/*
 * Renders one toggleable chip per DeviceTag inside a FlowRow, for multi-select. The chosen ids
 * live in the caller's shared set state.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.screen.DeviceTag

@OptIn(ExperimentalLayoutApi::class)
class GroupChipsContent(val groups: List<DeviceTag>, val selectedGroups: MutableState<Set<String>>) {
    @Composable
    fun FlowRowScope.Content() {
        for (g in groups) {
            val selected = selectedGroups.value.contains(g.id)
            HighlightedText(g.name, g.color, selected) {
                // Builds a new set instead of changing the current one, so that assigning it
                // triggers recomposition; with {a}, tapping b gives {a,b}, then tapping a gives
                // {b}.
                val newSet = selectedGroups.value.toMutableSet().apply { if (g.id in this) remove(g.id) else add(g.id) }
                selectedGroups.value = newSet
            }
        }
    }
}
