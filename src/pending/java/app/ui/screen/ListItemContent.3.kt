/*
 * Draws the project at a lazy-list index as one of two cards, picked by view mode: LIST gives
 * ProjectCard, and any other mode, null included, gives ProjectItemCard. Each per-item callback is
 * wrapped in a lambda bound to that item, while the five extra actions pass through unchanged.
 */
package app.ui.screen

import androidx.compose.foundation.layout.g
import androidx.compose.foundation.layout.q
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.sheet.ProjectViewMode

class ListItemContent(private val items: List<ConsoleProjectItem>, private val viewMode: ProjectViewMode?, private val width: Float, private val selectedItem: ConsoleProjectItem?, private val onItemClick: (ConsoleProjectItem) -> Unit, private val onItemAction: (ConsoleProjectItem) -> Unit, private val extraAction1: () -> Unit, private val extraAction2: () -> Unit, private val extraAction3: () -> Unit, private val extraAction4: () -> Unit, private val extraAction5: () -> Unit, private val onItemMore: (ConsoleProjectItem) -> Unit, private val spacing: Float) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, else this lookup throws.
        val item = items[index]
        if (viewMode == ProjectViewMode.LIST) {
            ProjectCard(
                item,
                Modifier.q(width),
                selectedItem == item,
                item.kind,
                { onItemClick(item) },
                { onItemAction(item) },
                extraAction1,
                extraAction2,
                extraAction3,
                extraAction4,
                extraAction5,
                { onItemMore(item) }
            )
        } else {
            // Only this branch adds the spacing modifier; the compact flag is true just for
            // COMPACT, so a null mode gets the non-compact card. Selection is decided by equality
            // with selectedItem.
            ProjectItemCard(
                item,
                Modifier.q(width).g(spacing),
                viewMode == ProjectViewMode.COMPACT,
                selectedItem == item,
                item.kind,
                { onItemClick(item) },
                { onItemAction(item) },
                extraAction1,
                extraAction2,
                extraAction3,
                extraAction4,
                extraAction5,
                { onItemMore(item) }
            )
        }
    }
}
