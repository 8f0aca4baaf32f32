/*
 * Emits one BadgeButton per ConnectionStatus entry inside a flow row, each with its own color.
 * Each button toggles its status in a set of selected statuses that the caller holds in a
 * MutableState, so any mix of statuses can be selected, including none.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.screen.ConnectionStatus
import app.ui.workspace.LogColors

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.FilterChipRow(
    selected: MutableState<Set<ConnectionStatus>>
) {
    ConnectionStatus.entries.forEach { option ->
        val label = option.label
        // The when has no else branch, so a new ConnectionStatus entry will not compile until it
        // gets a color here.
        val chipColor = when (option) {
            ConnectionStatus.ONLINE -> LogColors.colorTone8
            ConnectionStatus.OFFLINE -> LogColors.errorColor
            ConnectionStatus.RUNNING -> LogColors.colorTone10
            ConnectionStatus.STANDBY -> LogColors.colorTone7
        }
        val isSelected = option in selected.value
        BadgeButton(
            label,
            chipColor,
            isSelected,
            {
                // Toggle this option in the selected set
                selected.value = if (option in selected.value) {
                    // minus and plus return new sets, and assigning the new set to value is what
                    // updates the state readers.
                    selected.value.minus(option)
                } else {
                    selected.value.plus(option)
                }
            }
        )
    }
}
