/*
 * Renders one row of a grid made from grouped app entries. The inner list at the given index
 * becomes a full-width row of action buttons with 8dp gaps between them. Clicks and long-clicks
 * report each entry's package name through the shared callbacks.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ItemRowContent(
    private val items: ArrayList<List<AppGroup>>,
    private val showIcons: Boolean,
    private val onClick: (String) -> Unit,
    private val onLongClick: (String) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val rowItems = items[index]
        Row(
            Modifier.fillMaxWidth().padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each entry gets weight 1. For example, 3 entries plus 1 spacer give four equal
            // columns; with more than four entries the repeat count is negative, so no spacer is
            // added and the columns get narrower.
            for (item in rowItems) {
                // The button receives the negation of showIcons and its own click and long-click
                // actions bound to this entry.
                ExploreScreens.showActionButton(
                    item,
                    Modifier.weight(1f),
                    !showIcons,
                    ItemClickAction(onClick, item),
                    ItemLongClickAction(onLongClick, item)
                )
            }
            // Fill the rest of the row with empty cells so every row keeps four equal columns
            repeat(4 - rowItems.size) { Spacer(Modifier.weight(1f)) }
        }
    }
}
