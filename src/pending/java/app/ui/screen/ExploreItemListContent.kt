/*
 * Renders one chip per lazy-list index, looking up its row in items and wiring a remembered click
 * action built from onItemClick and that row.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Item content of the explore list: one chip per row that reports clicks to [onItemClick].
 */
class ExploreItemListContent(
    private val items: List<CardRow>,
    private val onItemClick: (CardRow) -> Unit,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(item: LazyItemScope, itemIndex: Int, thisComposer: Composer, slotCount: Int) {
        // Throws if itemIndex is outside items, so the list's item count must not exceed
        // items.size.
        val row = items[itemIndex]
        // Keyed on onItemClick and row, so the action is rebuilt only when either changes.
        ActionChip(
            label = row,
            onClick = remember(onItemClick, row) { StringCallbackAction(onItemClick, row) },
        )
    }
}
