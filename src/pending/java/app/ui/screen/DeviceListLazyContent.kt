package app.ui.screen

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Fills a lazy list with three fixed rows, then either one empty-state row or one row per item.
 */
class DeviceListLazyContent(
    private val items: List<WorkspaceFileItem>,
    private val onClick: () -> Unit,
    private val headerState: TableCell,
    private val cardContent: (Any?, Any?) -> Unit,
    private val onSelect: (WorkspaceFileItem) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "card-back") {
            ActionButtonItem(onClick)
        }

        scope.item(key = "card-head") {
            DialogContentItem(headerState, cardContent)
        }

        scope.item(key = "screens-header") {
            InterfaceCountItem(items)
        }

        // The fixed keys must differ from every stableKey value, since a lazy list rejects
        // duplicate keys.
        if (items.isEmpty()) {
            scope.item(key = "screens-empty", content = AssetLambdas.skillNoSavedAssetsLambda)
        } else {
            scope.items(
                count = items.size,
                key = items::stableKey,
                contentType = { null },
                itemContent = { index ->
                    val file = items[index]
                    ListItemContent(file, onSelect)
                },
            )
        }
    }
}
