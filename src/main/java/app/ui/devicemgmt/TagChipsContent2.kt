/*
 * Renders one chip per DeviceGroup as a single-select row, keeping the chosen id in the caller's
 * string state.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.screen.DeviceGroup

@OptIn(ExperimentalLayoutApi::class)
class TagChipsContent2(val tags: List<DeviceGroup>, val selectedTag: MutableState<String>) {
    @Composable
    fun FlowRowScope.Content() {
        for (t in tags) {
            val selected = t.id == selectedTag.value
            HighlightedText(t.name, t.color, selected) {
                // Tapping the chosen chip clears the state to the empty string; tapping any other
                // chip replaces the selection with its id.
                selectedTag.value = if (t.id == selectedTag.value) "" else t.id
            }
        }
    }
}
