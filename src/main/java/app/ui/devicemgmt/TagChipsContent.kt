/*
 * Renders each DeviceTag as a BadgeButton inside a FlowRow. The selected tag ids are kept in the
 * shared MutableState set, and a chip is checked while its id is present.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.screen.DeviceTag

@OptIn(ExperimentalLayoutApi::class)
internal class TagChipsContent(
    val items: List<DeviceTag>,
    val selectedKeys: MutableState<Set<String>>,
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(p1FlowRowScope: FlowRowScope) {
        items.forEach { tag ->
            val checked = selectedKeys.value.contains(tag.id)
            // Cached per tag, but it reads the live set on each click, so the tap toggles
            // membership: {x} becomes {} on x, and {x, y} on y.
            val onClick = remember(tag) {
                {
                    selectedKeys.value =
                        if (tag.id in selectedKeys.value) selectedKeys.value - tag.id else selectedKeys.value + tag.id
                }
            }
            BadgeButton(tag.name, tag.color, checked, onClick)
        }
    }
}
