/*
 * Fills a lazy list with one row per item, handing every row the same four click, long-click,
 * delete and edit callbacks.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

internal class ListItemsBuilder(
    private val items: List<Any>,
    private val onItemClick: (Any) -> Unit,
    private val onItemLongClick: (Any) -> Unit,
    private val onItemDelete: (Any) -> Unit,
    private val onItemEdit: (Any) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Rows are keyed by the item's hashCode, so a row keeps its state while that hash stays
        // the same.
        scope.items(
            items,
            key = { item -> item.hashCode() },
        ) { item ->
            ItemListRowContent(item, onItemClick, onItemLongClick, onItemDelete, onItemEdit)
        }
    }
}
