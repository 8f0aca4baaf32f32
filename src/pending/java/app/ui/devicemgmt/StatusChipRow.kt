/*
 * Emits a ColoredChip for each TargetFilter entry in a flow row. Clicking a chip toggles its
 * filter in the caller's selected set, so both filters, one filter or none can be selected at
 * once.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.screen.TargetFilter
import app.ui.workspace.LogColors

@Composable
fun FlowRowScope.StatusChipRow(
    selected: MutableState<Set<TargetFilter>>
) {
    TargetFilter.entries.forEach { filter ->
        val chipColor = when (filter) {
            // The when has no else branch, so it compiles only while ALL and ADVANCED are the
            // enum's only entries.
            TargetFilter.ALL -> LogColors.colorTone7
            TargetFilter.ADVANCED -> LogColors.colorTone1
        }
        val isSelected = filter in selected.value
        ColoredChip(
            filter.label,
            chipColor,
            isSelected,
            {
                selected.value = if (filter in selected.value) selected.value.minus(filter) else selected.value.plus(filter)
            }
        )
    }
}
