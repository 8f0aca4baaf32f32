/*
 * Renders one row of a grid inside a lazy list. The row index selects a slice of `spanCount`
 * items, and each item is drawn as a `ProjectItemCard` with equal weight. Short rows are padded
 * with weighted spacers so every card keeps the same width. The per-item action objects are
 * remembered, keyed on their dependency and the item, so recomposition reuses them while neither
 * changes. Callbacks, holders and sources pass through to each card unchanged.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.actions.ActionDispatcher
import app.dispatch3.ScriptInvokeI
import app.dispatch4.AttributeSetterAction
import app.assistant.ui.ResetFlagAction
import app.runcontrol.SwitchAction
import app.sheet.ProjectViewMode
import com.garroro.app.service.scriptprocess.ScriptActionCallback
import org.lormerex.lormerex.core.plugin.center.PluginCenterStore

class ItemGridContent(
    private val items: List<ConsoleProjectItem>,
    private val spanCount: Int,
    private val itemSpacing: Dp,
    private val viewMode: ProjectViewMode,
    private val selectedItem: ConsoleProjectItem?,
    private val scriptCallback: ScriptActionCallback,
    private val attributeAction: AttributeSetterAction,
    private val callbacks: ItemCallbacks,
    private val visibilityAction: WorkspaceVisibilityAction,
    private val resetAction: ResetFlagAction,
    private val stateHolder: ItemStateHolder,
    private val eventSource: ItemEventSource,
    private val pluginCenter: PluginCenterStore
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun LazyItemScope.invoke(index: Int) {
        // Example: with `spanCount` 3, index 2 takes items 6 to 8. An index past the end yields
        // fewer items or none, leaving a row of spacers.
        val rowItems = items.drop(index * spanCount).take(spanCount)
        // The background is painted before the padding, so it fills the row edge to edge; cards
        // are 8.dp apart.
        Row(
            modifier = Modifier.fillMaxWidth()
                .background(MaterialTheme.colorScheme.background, RectangleShape)
                .padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            for (item in rowItems) {
                val currentMode = viewMode
                val isCompact = currentMode == ProjectViewMode.COMPACT
                val currentItem = item
                // Selection compares with ==, so it relies on the item's equals rather than
                // identity.
                val isSelected = currentItem == selectedItem
                val kind = currentItem.kind
                // Each remembered action is rebuilt when either its dependency or the item
                // changes; the numeric arguments pass through unchanged.
                val onSwitch = remember(scriptCallback, currentItem) {
                    SwitchAction(scriptCallback, currentItem, 4)
                }
                val onAttribute = remember(attributeAction, currentItem) {
                    ActionDispatcher(attributeAction, currentItem, 7)
                }
                val onInvoke = remember(pluginCenter, currentItem) {
                    ScriptInvokeI(pluginCenter, currentItem, 6)
                }
                // `itemSpacing` sets each card's height, not the gap between cards; the horizontal
                // gap is the fixed 8.dp above.
                ProjectItemCard(
                    item = currentItem,
                    modifier = Modifier.weight(1f).height(itemSpacing),
                    compact = isCompact,
                    selected = isSelected,
                    kind = kind,
                    onSwitch = onSwitch,
                    onAttribute = onAttribute,
                    callbacks = callbacks,
                    visibilityAction = visibilityAction,
                    resetAction = resetAction,
                    stateHolder = stateHolder,
                    eventSource = eventSource,
                    onInvoke = onInvoke
                )
            }
            // Example: 5 items with `spanCount` 3 make row 1 hold 2 cards plus 1 spacer, so its
            // cards match the widths in row 0.
            val remaining = spanCount - rowItems.size
            if (remaining > 0) {
                for (i in 0 until remaining) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
