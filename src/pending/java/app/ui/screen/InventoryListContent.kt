/*
 * Emits the inventory search results as LazyColumn items. A summary head and the search field
 * always come first. Then come up to three sections, cards, screens and scripts, each a header
 * item followed by one row per element. Empty sections are skipped entirely. The empty-result item
 * appears only when all three are empty.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState

class InventoryListContent(
    private val cards: List<Any>,
    private val screens: List<Any>,
    private val scripts: List<Any>,
    private val isFiltered: Boolean,
    private val query: String,
    private val filters: List<Any>,
    private val searchState: ExploreAssetsUiState,
    private val onSearchChange: (Any?) -> Unit,
    private val onCardClick: (Any?) -> Unit,
    private val onScreenClick: (Any?) -> Unit,
    private val onScriptRun: MutableState<Any?>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Fixed string keys keep these items' identity stable across recompositions, so scroll
        // position and field state stay attached to them.
        scope.item(key = "inventory-head") {
            SearchSummaryItem(isFiltered, query, cards, screens, filters, searchState)
        }
        scope.item(key = "inventory-search") {
            // 搜索框本身也是 LazyColumn 的一项。
            ItemTextRenderer(searchState, onSearchChange)
        }
        if (cards.isNotEmpty()) {
            scope.item(key = "inventory-cards-header") { SkillPathItem(cards) }
            // Each card's toString() becomes its row key. Keys must be unique across the whole
            // lazy list, so two elements with the same string form would break this.
            scope.items(cards, key = { it.toString() }) { card ->
                ExploreItemListContent(card, onCardClick)
            }
        }
        if (screens.isNotEmpty()) {
            scope.item(key = "inventory-screens-header") { ScreenListItem(screens) }
            scope.items(screens, key = { it.toString() }) { screen ->
                ListItemContent2(screen, onScreenClick)
            }
        }
        if (scripts.isNotEmpty()) {
            scope.item(key = "inventory-scripts-header") { SnapshotListItem(scripts) }
            // Script rows receive the MutableState itself rather than a click lambda like cards
            // and screens.
            scope.items(scripts, key = { it.toString() }) { script ->
                ListItemRenderer(script, onScriptRun)
            }
        }
        // This check comes after the sections, so the empty item sits below the head and search
        // field. It is given isFiltered and query.
        if (cards.isEmpty() && screens.isEmpty() && scripts.isEmpty()) {
            scope.item(key = "inventory-empty") { EmptySearchResultItem(isFiltered, query) }
        }
    }
}
