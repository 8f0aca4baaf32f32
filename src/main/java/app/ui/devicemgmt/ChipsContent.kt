/*
 * Renders each DeviceGroup as a BadgeButton inside a FlowRow. The selection is a set of group ids
 * held in the shared MutableState, and each chip shows as checked when its id is in that set.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.screen.DeviceGroup

@OptIn(ExperimentalLayoutApi::class)
internal class ChipsContent(
    val items: List<DeviceGroup>,
    val selectedKeys: MutableState<Set<String>>,
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(p1FlowRowScope: FlowRowScope) {
        items.forEach { group ->
            val checked = selectedKeys.value.contains(group.id)
            // The lambda is cached per group but reads selectedKeys.value at click time, so it
            // toggles against the current set: with {a}, a tap on a gives {} and a tap on b gives
            // {a, b}.
            val onClick = remember(group) {
                {
                    selectedKeys.value =
                        if (group.id in selectedKeys.value) selectedKeys.value - group.id else selectedKeys.value + group.id
                }
            }
            BadgeButton(group.name, group.color, checked, onClick)
        }
    }
}
