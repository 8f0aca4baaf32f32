/*
 * Fills a lazy list with a fixed header block followed by the screen rows: a back action, a card
 * header, a count line, then either an empty-state placeholder or one row per entry. Because the
 * class is itself a LazyListScope function, an instance can be passed wherever a list-builder
 * lambda is expected.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyListScope

class DeviceListLazyContent(
    private val items: List<ExploreAssetsViewModel.ScreenRow>,
    private val onClick: () -> Unit,
    private val headerState: ExploreAssetsViewModel.CardRow,
    private val cardContent: (String, String) -> Unit,
    private val onSelect: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "card-back") {
            ActionButtonItem(onClick)(this)
        }

        scope.item(key = "card-head") {
            DialogContentItem(headerState, cardContent)(this)
        }

        scope.item(key = "screens-header") {
            InterfaceCountItem(items)(this)
        }

        if (items.isEmpty()) {
            scope.item(key = "screens-empty", content = AssetLambdas.skillNoSavedAssetsLambda)
        } else {
            scope.items(
                count = items.size,
                key = { items[it].id },
                contentType = { null },
                itemContent = { index ->
                    val file = items[index]
                    ExploreCardRow(file, onSelect)
                },
            )
        }
    }
}
